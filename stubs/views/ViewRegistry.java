// Stand-in for androidx.core's ViewCompat view table (named views.ViewRegistry by the code).
package views;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap<Object, Object> viewMap = new WeakHashMap<>();

    private ViewRegistry() {}
}
