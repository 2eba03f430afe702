/*
 * Passes a StrictMode VM policy builder to e1.a_2.c and returns what that call returns.
 */
package app.json;

import android.os.StrictMode;

public abstract class StrictModeHelper {
    public static StrictMode.VmPolicy.Builder applyVmPolicy(StrictMode.VmPolicy.Builder builder) {
        return e1.a_2.c(builder);
    }
}
