package app.media

import android.content.Context

/** What IPodSync.sync copies: files or content URIs on the phone, or picked items with their tags ([paths]). */
class SyncSource(val context: Context, val paths: List<*>)
