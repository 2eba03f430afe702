package com.zalvimex.studio

import android.content.ContentUris
import android.media.MediaDescription
import android.media.browse.MediaBrowser.MediaItem
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.service.media.MediaBrowserService
import app.media.CarPackages
import app.media.Localizer
import org.json.JSONArray
import org.json.JSONObject

/**
 * The library for car hosts: root holds the radio and iPod nodes, radio the favourite stations and
 * ipod the phone's songs, with covers served by CarCoverProvider.
 */
class CarMediaService : e4.o_2() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): MediaBrowserService.BrowserRoot? =
        if (clientPackageName == packageName || clientPackageName in CarPackages.knownCarPackages) {
            MediaBrowserService.BrowserRoot("root", null)
        } else {
            null
        }

    override fun onLoadChildren(parentId: String, result: MediaBrowserService.Result<List<MediaItem>>) =
        result.sendResult(children(parentId))

    fun children(parentId: String): List<MediaItem> = when (parentId) {
        "root" -> listOf(
            item("radio", "Radio", null, null, MediaItem.FLAG_BROWSABLE),
            item("ipod", "iPod", null, null, MediaItem.FLAG_BROWSABLE),
        )
        "radio" -> runCatching {
            // The favourites as the radio source stores them: a JSON list of {id, url, title, artist}.
            val array = JSONArray(getSharedPreferences("radio", MODE_PRIVATE).getString("radio.favorites.list", "[]"))
            (0 until array.length()).map { JSONObject(array.getString(it)) }.map {
                item("radio:" + it.optString("url"), it.optString("title"), it.optString("artist"), null, MediaItem.FLAG_PLAYABLE)
            }
        }.getOrDefault(emptyList())
        "ipod" -> songs()
        else -> emptyList()
    }

    private fun songs(): List<MediaItem> {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID)
        val cursor = runCatching {
            contentResolver.query(uri, columns, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)
        }.getOrNull() ?: return emptyList()
        return cursor.use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                val cover = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), it.getLong(3))
                item(ContentUris.withAppendedId(uri, it.getLong(0)).toString(), it.getString(1), it.getString(2), cover.toString(), MediaItem.FLAG_PLAYABLE)
            }.toList()
        }
    }

    private fun item(id: String, title: String, subtitle: String?, cover: String?, flags: Int): MediaItem {
        val description = MediaDescription.Builder().setMediaId(id).setTitle(title).setSubtitle(subtitle)
        if (cover != null) {
            description.setIconUri(
                Uri.Builder().scheme("content").authority("$packageName.carcovers").appendPath(cover)
                    .appendQueryParameter("side", "256").build(),
            )
        }
        return MediaItem(description.build(), flags)
    }

    /** The library as the browse and search blocks (PodcastCoroutine 7, 8) read it, and the playlists they list (12). */
    val browser: CarMediaService get() = this

    fun loadChildren(parentId: String): List<MediaItem> = children(parentId)

    val settings by lazy { app.playlist.store.PlaylistStore(filesDir) }

    companion object {
        @JvmField var instance: CarMediaService? = null

        /** Asks car hosts to reload [node]. */
        @JvmStatic fun refreshRoot(node: String) = Localizer.refreshCarNode(node)
    }
}
