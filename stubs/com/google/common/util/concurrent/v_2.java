// Stand-in: the short-named Runnable the code posts while recreating an activity: kind 1 records the token on the
// recreation callbacks, kind 2 unregisters those callbacks from the application, kind 6 tells a browser service's
// compat subscribers that a node changed (the platform service carries them all, so none are left).
package com.google.common.util.concurrent;

import android.app.Application;

public final class v_2 implements Runnable {
    private final Object a;
    private final Object b;
    private final int kind;

    public v_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    public v_2(int kind, Object a, Object b, boolean options) {
        this(a, b, kind);
    }

    @Override public void run() {
        if (kind == 6) return;
        if (kind == 1) ((androidx.core.app.c_2) a).a = b;
        else ((Application) a).unregisterActivityLifecycleCallbacks((androidx.core.app.c_2) b);
    }
}
