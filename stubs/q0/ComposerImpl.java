// Stand-in: another name the code gives Compose's composer implementation; q0.p_2 carries the work.
package q0;

public interface ComposerImpl extends Composer {
    boolean B();
    void P();
}
