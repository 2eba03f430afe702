/*
 * Receives a scanned list and dispatches on kind. Every branch first sets scanning to false. Kind
 * 0 launches an AccountLoader on the bridge's scope. Kinds 1 and 2 hand the list to
 * startProcessing as retags, kind 3 as chosen pairs, and any other kind as paths. The
 * MutableStates are not read here, only passed on, and the secondary constructor fixes kind at 0.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * kind decides which startProcessing argument the incoming list fills; any value other than 0 to
 * 3, negatives included, ends in the paths branch.
 */
class ScanResultHandler(
    val kind: Int, val stateList: a1.w_2, val context: Context,
    val scanning: MutableState<Boolean>,
    val tracks: MutableState<List<Any>>, val allFolders: MutableState<List<Any>>,
    val allTags: MutableState<List<Any>>, val discoveredMediaPaths: MutableState<List<Any>>,
    val connectionError: MutableState<String?>, val scanProgress: MutableState<Int>,
    val pendingImportUri: MutableState<Any?>, val pendingTitle: MutableState<String?>,
    val pendingArtist: MutableState<String?>, val pendingAlbum: MutableState<String?>,
    val iPod: IPodConnection, val bridge: IpodWebBridge,
) : (List<Any>) -> Unit {

    /**
     * Builds the kind 0 handler, the one that launches AccountLoader instead of calling
     * startProcessing directly.
     */
    constructor(
        stateList: a1.w_2, context: Context,
        scanning: MutableState<Boolean>,
        tracks: MutableState<List<Any>>, allFolders: MutableState<List<Any>>,
        allTags: MutableState<List<Any>>, discoveredMediaPaths: MutableState<List<Any>>,
        connectionError: MutableState<String?>, scanProgress: MutableState<Int>,
        pendingImportUri: MutableState<Any?>, pendingTitle: MutableState<String?>,
        pendingArtist: MutableState<String?>, pendingAlbum: MutableState<String?>,
        iPod: IPodConnection, bridge: IpodWebBridge,
    ) : this(
        0, stateList, context, scanning, tracks, allFolders, allTags, discoveredMediaPaths,
        connectionError, scanProgress, pendingImportUri, pendingTitle, pendingArtist, pendingAlbum,
        iPod, bridge,
    )

    /**
     * The parameter named uri is the whole list from the scan, not a single URI.
     */
    override fun invoke(uri: List<Any>) {
        when (kind) {
            0 -> {
                // scanning turns false as soon as results arrive, before the launched
                // AccountLoader has run.
                scanning.value = false
                val bridge = this.bridge
                // launch returns at once, so invoke finishes without waiting for the loader.
                bridge.scope.launch(
                    block = AccountLoader(
                        uri, iPod, context, tracks, bridge, allFolders, allTags, discoveredMediaPaths,
                        connectionError, scanProgress, stateList, pendingImportUri, pendingTitle,
                        pendingArtist, pendingAlbum, null,
                    ),
                )
            }
            // Kinds 1 and 2 behave the same: both pass the list as retags.
            1 -> {
                scanning.value = false
                startProcessing(
                    bridge, tracks, allFolders, allTags, discoveredMediaPaths, connectionError, scanProgress,
                    iPod, context, stateList, pendingImportUri, pendingTitle, pendingArtist, pendingAlbum,
                    retags = uri,
                )
            }
            2 -> {
                scanning.value = false
                startProcessing(
                    bridge, tracks, allFolders, allTags, discoveredMediaPaths, connectionError, scanProgress,
                    iPod, context, stateList, pendingImportUri, pendingTitle, pendingArtist, pendingAlbum,
                    retags = uri,
                )
            }
            3 -> {
                scanning.value = false
                @Suppress("UNCHECKED_CAST")
                val list = (uri as List<ChosenItem>).map { Pair(it.group.items, it.data) }
                startProcessing(
                    bridge, tracks, allFolders, allTags, discoveredMediaPaths, connectionError, scanProgress,
                    iPod, context, stateList, pendingImportUri, pendingTitle, pendingArtist, pendingAlbum,
                    chosen = list,
                )
            }
            else -> {
                // The fallback for every unlisted kind, passing the raw list as paths.
                scanning.value = false
                startProcessing(
                    bridge, tracks, allFolders, allTags, discoveredMediaPaths, connectionError, scanProgress,
                    iPod, context, stateList, pendingImportUri, pendingTitle, pendingArtist, pendingAlbum,
                    paths = uri,
                )
            }
        }
    }
}
