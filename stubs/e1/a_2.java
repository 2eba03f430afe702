// Stand-in: the short name the code gives androidx.core's StrictModeCompat API-31 helper: c permits unsafe intent launches.
package e1;

import android.os.Build;
import android.os.StrictMode;

public final class a_2 {
    private a_2() {}

    public static StrictMode.VmPolicy.Builder c(StrictMode.VmPolicy.Builder builder) {
        return Build.VERSION.SDK_INT >= 31 ? builder.permitUnsafeIntentLaunch() : builder;
    }
}
