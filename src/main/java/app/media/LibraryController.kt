package app.media

import android.net.Uri

/**
 * The "Files" import of a picked folder, as MusicImportTask runs it: the folder's importer, the
 * probe that waits for a newly picked folder to be readable, and the page the result goes to.
 */
class LibraryController(val bridge: IpodWebBridge) {
    val importer: FolderImport get() = bridge.storage

    /** Set once the folder has been listed; read by the probe loop. */
    class ReadyState {
        @Volatile var value: Boolean? = null
        fun current(): Boolean? = value
    }
    val readyState = ReadyState()

    private fun tree(): Uri? = importer.prefs.getString("tree_uri", null)?.let { Uri.parse(it) }

    /** Whether the picked folder can be listed and holds songs. */
    fun probe(): Boolean = tree()?.let { runCatching { importer.songs(it) }.getOrNull() }?.isNotEmpty()
        .also { readyState.value = it != null } == true

    /** Whether an earlier listing of the folder is kept on disk. */
    fun probeAlternate(): Boolean = importer.treeCache.file.length() > 0

    /** The folder still can't be listed: the listing kept on disk is used instead. */
    fun applyFallback() {
        val kept = runCatching { importer.treeCache.file.readLines().filter { it.isNotEmpty() }.map { Uri.parse(it) } }.getOrNull() ?: return
        synchronized(importer.treeCache.lock) { importer.treeCache.cached = kept }
    }

    /** The probe is over: the page's waiting import request is dropped. */
    fun finishProbe() {
        bridge.pendingImport = null
    }

    fun showPage(page: ApiResult, ticket: Int, generation: String) = bridge.deliver(page, ticket, generation)
}
