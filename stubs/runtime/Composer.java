// Stand-in: another name the code gives Compose's Composer; q0.p_2 carries the work.
package runtime;

public interface Composer extends androidx.compose.runtime.Composer {}
