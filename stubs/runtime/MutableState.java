// Stand-in: another name the code gives Compose's MutableState.
package runtime;

public interface MutableState extends androidx.compose.runtime.MutableState {}
