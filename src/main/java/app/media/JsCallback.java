/*
 * Passes a WebView value back to a suspended coroutine. Every kind, 0 to 3 and any other, casts
 * the received value to String and resumes the stored continuation with it, so kind does not
 * change behaviour.
 */
package app.media;

import android.webkit.ValueCallback;

/** Resumes a waiting coroutine with the string a script evaluation returned. */
public final class JsCallback implements ValueCallback {
    public final w7.l_2 continuation;
    public final int kind;

    /**
     * kind only picks a case; every case does the same thing.
     */
    public JsCallback(w7.l_2 continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (this.kind) {
            case 0:
                // A value that is neither null nor a String makes this cast throw
                // ClassCastException.
                String s = (String) value;
                continuation.resumeWith(s);
                break;
            case 1:
                String s1 = (String) value;
                continuation.resumeWith(s1);
                break;
            case 2:
                String s2 = (String) value;
                continuation.resumeWith(s2);
                break;
            case 3:
                String s3 = (String) value;
                continuation.resumeWith(s3);
                break;
            default:
                String s4 = (String) value;
                continuation.resumeWith(s4);
                break;
        }
    }
}
