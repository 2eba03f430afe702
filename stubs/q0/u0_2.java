// Stand-in: the short name the code gives Compose's MutableFloatState.
package q0;

public interface u0_2 extends androidx.compose.runtime.MutableFloatState {}
