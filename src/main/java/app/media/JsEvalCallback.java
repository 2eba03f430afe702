/*
 * Receives evaluateJavascript results and logs a warning tagged StudioWebView, prefixed "JS eval:
 * ". It does so only for a non-null result for which u7.s_2.d0 with "ERROR:" returns true.
 */
package app.media;

import android.util.Log;
import android.webkit.ValueCallback;

public final class JsEvalCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        if (str == null || !u7.s_2.d0(str, "ERROR:", false)) {
            return;
        }
        Log.w("StudioWebView", "JS eval: ".concat(str));
    }
}
