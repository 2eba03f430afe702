/*
 * Runnable that runs one JavaScript message in its owner's embedded web view. Every mode takes the
 * same path: it reads the owner's webView when the task runs, not when it is built. A view set or
 * cleared after the task was created is therefore respected, and when webView is null the message
 * is dropped without error.
 */
package app.media;

public final class CallbackRunner implements Runnable {
    public final int mode;
    public final IpodWebBridge owner;
    public final String message;

    /**
     * The message is stored as given and sent unchanged to runJavascript.
     */
    public CallbackRunner(IpodWebBridge ipodWebBridge, String message, int mode) {
        this.mode = mode;
        this.owner = ipodWebBridge;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Read again on each run because the owner's view can change between posting and
                // running.
                EmbeddedWebView embeddedWebView = this.owner.webView;
                if (embeddedWebView != null) {
                    embeddedWebView.runJavascript(this.message);
                    return;
                }
                return;
            case 1:
                EmbeddedWebView embeddedWebView2 = this.owner.webView;
                if (embeddedWebView2 != null) {
                    embeddedWebView2.runJavascript(this.message);
                    return;
                }
                return;
            case 2:
                EmbeddedWebView embeddedWebView3 = this.owner.webView;
                if (embeddedWebView3 != null) {
                    embeddedWebView3.runJavascript(this.message);
                    return;
                }
                return;
            case 3:
                EmbeddedWebView embeddedWebView4 = this.owner.webView;
                if (embeddedWebView4 != null) {
                    embeddedWebView4.runJavascript(this.message);
                    return;
                }
                return;
            default:
                EmbeddedWebView embeddedWebView5 = this.owner.webView;
                if (embeddedWebView5 != null) {
                    embeddedWebView5.runJavascript(this.message);
                    return;
                }
                return;
        }
    }
}
