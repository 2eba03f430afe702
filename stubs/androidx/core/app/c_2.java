// Stand-in: the short name the code gives androidx.core's ActivityRecreator lifecycle callbacks: it records the token
// of the activity being recreated (field a) and whether that activity was destroyed meanwhile.
package androidx.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class c_2 implements Application.ActivityLifecycleCallbacks {
    public Object a;
    public boolean destroyed;
    private final Activity activity;

    public c_2(Activity activity) { this.activity = activity; }

    @Override public void onActivityDestroyed(Activity a) { if (a == activity) destroyed = true; }
    @Override public void onActivityCreated(Activity a, Bundle b) {}
    @Override public void onActivityStarted(Activity a) {}
    @Override public void onActivityResumed(Activity a) {}
    @Override public void onActivityPaused(Activity a) {}
    @Override public void onActivityStopped(Activity a) {}
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
}
