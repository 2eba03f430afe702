/*
 * Runnable that routes one script string by kind. Kind 0 runs it in the web view through
 * evaluateJavascript with a JsEvalCallback; any other kind hands it to handleMessage on the studio
 * model's player.
 */
package app.media;

public final class EvalScriptTask implements Runnable {
    public final int kind;
    public final EmbeddedWebView webView;
    public final String script;

    public EvalScriptTask(EmbeddedWebView embeddedWebView, String script, int kind) {
        this.kind = kind;
        this.webView = embeddedWebView;
        this.script = script;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                JsEvalCallback jsEvalCallback = new JsEvalCallback();
                this.webView.evaluateJavascript(this.script, jsEvalCallback);
                break;
            default:
                IpodWebBridge studioModel = this.webView.getStudioModel();
                // If the web view has no studio model, or the model has no player, the string is
                // dropped without error.
                if (studioModel != null) {
                    EmbeddedPlayer embeddedPlayer = studioModel.player;
                    if (embeddedPlayer != null) {
                        embeddedPlayer.handleMessage(this.script);
                    }
                }
                break;
        }
    }
}
