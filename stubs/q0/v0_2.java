// Stand-in: the short name the code gives Compose's MutableIntState.
package q0;

public interface v0_2 extends androidx.compose.runtime.MutableIntState {}
