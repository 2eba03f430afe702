// Stand-in: the short name the code gives Compose's DisposableEffectResult.
package q0;

public interface d0_2 extends androidx.compose.runtime.DisposableEffectResult {}
