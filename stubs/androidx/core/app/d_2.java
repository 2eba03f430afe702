// Stand-in: the short name the code gives androidx.core's ActivityRecreator statics: the main handler (g) and the
// ActivityThread reflection handles used to relaunch an activity before API 28 (null where the platform lacks them).
package androidx.core.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class d_2 {
    public static final Handler g = new Handler(Looper.getMainLooper());
    public static final Field b = field(Activity.class, "mMainThread");
    public static final Field c = field(Activity.class, "mToken");
    public static final Method d = method("performStopActivity", android.os.IBinder.class, boolean.class, String.class);
    public static final Method e = method("performStopActivity", android.os.IBinder.class, boolean.class);
    /**
     * Looked up on every API level here, while androidx.core's ActivityRecreator resolves
     * requestRelaunchActivity only on API 26 and 27 and leaves it null elsewhere.
     */
    public static final Method f = method("requestRelaunchActivity", android.os.IBinder.class, java.util.List.class,
            java.util.List.class, int.class, boolean.class, android.content.res.Configuration.class,
            android.content.res.Configuration.class, boolean.class, boolean.class);

    private d_2() {}

    private static Field field(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... params) {
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }
}
