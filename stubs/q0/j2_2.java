// Stand-in: the short name the code gives Compose's State.
package q0;

public interface j2_2 extends androidx.compose.runtime.State {}
