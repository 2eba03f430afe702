package com.zalvimex.studio

import android.media.browse.MediaBrowser.MediaItem
import android.os.Bundle
import android.service.media.MediaBrowserService
import app.media.CarPackages
import app.media.IpodWebBridge
import app.media.Localizer
import app.media.MediaTree
import kotlinx.coroutines.runBlocking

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

    /** The node [parentId] of the car's tree (MediaTree): root, radio (the favourite stations) or ipod (the phone's songs). */
    fun children(parentId: String): List<MediaItem> =
        runBlocking { tree.loadRequest(parentId) }.map { MediaItem(it.description, it.flags) }

    /** The tree of this app's running model, or of a model made for the car when the app is not open. */
    private val tree: MediaTree
        get() = (IpodWebBridge.instance?.takeIf { it.context.applicationContext === applicationContext } ?: IpodWebBridge(applicationContext)).mediaTree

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
