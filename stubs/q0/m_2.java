// Stand-in: the short name the code gives Compose's Composer.
package q0;

public interface m_2 extends androidx.compose.runtime.Composer {}
