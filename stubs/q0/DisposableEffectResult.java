// Stand-in: another name the code gives Compose's DisposableEffectResult.
package q0;

public interface DisposableEffectResult extends androidx.compose.runtime.DisposableEffectResult {}
