package com.zalvimex.studio

import android.webkit.ValueCallback
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** The web view's shadow, keeping every script the app runs in the page (background work may add its own). */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    val scripts = ArrayList<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        super.evaluateJavascript(script, callback)
    }
}
