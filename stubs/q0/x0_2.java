// Stand-in: the short name the code gives Compose's MutableState.
package q0;

public interface x0_2 extends MutableState, j2_2 {}
