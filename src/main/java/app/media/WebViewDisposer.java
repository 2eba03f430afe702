/*
 * Disposal callback for a Compose DisposableEffect, with two behaviours chosen by kind. Kind 0
 * expects a WebView and a Handler: it evaluates two scripts in the page and then posts a
 * DelayedTask for the view after 600 ms. Any other kind expects two AtomicBooleans and sets both
 * to true.
 */
package app.media;

import android.os.Handler;
import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectResult;

import app.playlist.DelayedTask;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WebViewDisposer implements DisposableEffectResult {
    public final int kind;
    public final Object first;
    public final Object second;

    public WebViewDisposer(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                // Stop the emulator scripts, then run the delayed WebView task.
                WebView webView = (WebView) this.first;
                // Each script tests its global object before using it, so a page without that
                // object just evaluates to false.
                webView.evaluateJavascript("window.gbaSP && window.gbaSP.console.setPower(false)", null);
                webView.evaluateJavascript("window.handheld && window.handheld.gameboy.stop()", null);
                ((Handler) this.second).postDelayed(new DelayedTask(18, webView), 600L);
                break;
            default:
                ((AtomicBoolean) this.first).set(true);
                ((AtomicBoolean) this.second).set(true);
                break;
        }
    }
}
