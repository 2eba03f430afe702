// Stand-in: another name the code gives Compose's composer implementation; q0.p_2 carries the work.
package runtime;

public interface ComposerImpl extends Composer {}
