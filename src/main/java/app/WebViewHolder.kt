package app

import android.webkit.WebView

/** Holds a web view and whether its page has loaded. */
interface WebViewHolder {
    var webView: WebView?
    var loaded: Boolean
}
