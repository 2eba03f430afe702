/*
 * Routes WebView page callbacks by a kind number given at construction, with an untyped owner that
 * is cast as needed. Kind 0 forwards JavaScript console output to logcat and hands file-chooser
 * requests to an EmbeddedWebView owner. Kind 1 turns custom-view requests into fullscreen toggles
 * on an EmbeddedPlayer owner. Other combinations fall back to the WebChromeClient defaults.
 */
package app.media

import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class StudioWebChromeClient(private val kind: Int, private val owner: Any) : WebChromeClient() {
    override fun onConsoleMessage(msg: ConsoleMessage?): Boolean {
        when (kind) {
            0 -> {
                msg?.let {
                    val lvl = msg.messageLevel()
                    // The message level's ordinal is mapped through a switch table: entry 1 logs
                    // as error, entry 2 as warning, all others as debug.
                    val prio = when (WebConsoleLevelMap.`$SwitchMap$android$webkit$ConsoleMessage$MessageLevel`[lvl.ordinal]) {
                        1 -> Log.ERROR
                        2 -> Log.WARN
                        else -> Log.DEBUG
                    }
                    Log.println(prio, "StudioJS", "${msg.message()} [${msg.sourceId()}:${msg.lineNumber()}]")
                }
                // Returning true marks the message handled, even when msg is null.
                return true
            }
            1 -> {}
            else -> {}
        }
        return super.onConsoleMessage(msg)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        when (kind) {
            1 -> {
                // The custom view is dismissed at once, and only the owner's fullscreen flag is
                // set.
                callback?.onCustomViewHidden()
                (owner as EmbeddedPlayer).setFullscreen?.invoke(true)
            }
            else -> super.onShowCustomView(view, callback)
        }
    }

    override fun onHideCustomView() {
        when (kind) {
            1 -> (owner as EmbeddedPlayer).setFullscreen?.invoke(false)
            else -> super.onHideCustomView()
        }
    }

    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        when (kind) {
            0 -> {
                val onFileChooser = (owner as EmbeddedWebView).onFileChooser
                if (onFileChooser != null && filePathCallback != null) {
                    val mime = fileChooserParams?.acceptTypes?.firstOrNull { it.isNotBlank() } ?: "*/*"
                    onFileChooser(filePathCallback, mime)
                    // Returning true leaves the owner responsible for invoking the callback.
                    return true
                }
                // Without a handler or callback, false tells WebView that no chooser was shown.
                return false
            }
            else -> {}
        }
        return super.onShowFileChooser(view, filePathCallback, fileChooserParams)
    }

}
