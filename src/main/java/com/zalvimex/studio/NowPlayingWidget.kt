package com.zalvimex.studio

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

/**
 * The home-screen Now Playing widget. Its views are built from the state below when playback changes;
 * its buttons (WIDGET_KEY with key previous, playpause or next) reach the player as MEDIA_KEY actions.
 */
class NowPlayingWidget : AppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.zalvimex.studio.WIDGET_KEY") {
            context.sendBroadcast(
                Intent("com.zalvimex.studio.MEDIA_KEY").setPackage(context.packageName)
                    .putExtra("action", intent.getStringExtra("key")),
            )
        } else {
            super.onReceive(context, intent)
        }
    }

    companion object {
        /** The playing title, or null when nothing plays. */
        @JvmField var title: String? = null
        @JvmField var artist: String = ""
        @JvmField var cover: Bitmap? = null
        @JvmField var playing: Boolean = false
    }
}
