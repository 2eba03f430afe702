// Stand-in: another name the code gives Compose's MutableState.
package q0;

public interface MutableState extends androidx.compose.runtime.MutableState {}
