// Stand-in: the short name the code gives Compose's Composer companion; a is the empty-slot marker
// that q0.p_2.K() gives for Composer.Empty.
package q0;

public final class l_2 {
    public static final q0_2 a = new q0_2(null);
}
