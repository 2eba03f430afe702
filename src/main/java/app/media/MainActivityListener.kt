/*
 * Handles callbacks for MainActivity. As an insets listener it records the status bar and keyboard
 * insets. As an activity result callback it switches on mode, fixed at construction, to handle one
 * kind of launcher result. Each branch casts the untyped result to what its launcher delivers, so
 * a listener must be registered with the launcher that matches its mode, or the cast throws.
 * Results update activity and studioModel state, such as persisted uri lists, preferences and
 * pending requests, and imports are launched as coroutines instead of running inside the callback.
 */
package app.media

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.zalvimex.studio.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityListener(
    val activity: MainActivity,
    val mode: Int,
) : ActivityResultCallback<Any?>, OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // In multi-window mode statusBarHeight resets to 0. Otherwise the status bar top inset is
        // stored only in portrait, more than 600 ms after the last orientation change, and while
        // the status bar is visible, so insets seen during a rotation are not recorded.
        if (activity.isInMultiWindowMode) {
            activity.statusBarHeight = 0
        } else if (v.height > v.width
            && SystemClock.uptimeMillis() - activity.lastOrientationChange > 600L
            && insets.isVisible(WindowInsetsCompat.Type.statusBars())
        ) {
            val statusTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // A zero inset leaves the earlier statusBarHeight value in place.
            statusTop.takeIf { it > 0 }?.let { activity.statusBarHeight = it }
        }
        // The keyboard's bottom inset is 0 when it is hidden; it feeds both bottomInset and
        // progress before the padding is recomputed.
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        activity.bottomInset = imeBottom
        activity.progress.value = imeBottom
        activity.updateBottomPadding()
        // The insets are passed on to the default handling so the view still applies them.
        return ViewCompat.onApplyWindowInsets(v, insets)
    }

    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> {
                // Media permission request.
                @Suppress("UNCHECKED_CAST")
                val permissions = result as Map<String, Boolean>
                val kind = activity.pendingMediaKind
                // On API 33 and above the granular permission for the pending kind decides, and
                // any kind other than videos or audio maps to images. Older versions check
                // READ_EXTERNAL_STORAGE. A null pending kind counts as denied.
                val granted = kind != null && if (Build.VERSION.SDK_INT >= 33) {
                    val permission = when (kind) {
                        "videos" -> "android.permission.READ_MEDIA_VIDEO"
                        "audio" -> "android.permission.READ_MEDIA_AUDIO"
                        else -> "android.permission.READ_MEDIA_IMAGES"
                    }
                    permissions[permission] == true
                } else {
                    permissions["android.permission.READ_EXTERNAL_STORAGE"] == true
                }
                // The pending kind is cleared so that a later result cannot reuse it.
                activity.pendingMediaKind = null
                // The waiting flag and the media load change only while the screen awaits
                // permission, but setMediaAccess is always told the outcome.
                if (activity.awaitingMediaPermission.value) {
                    activity.mediaPermissionGranted.value = granted
                    if (granted) {
                        activity.lifecycleScope.launch { activity.loadMedia() }
                    }
                }
                activity.studioModel.setMediaAccess(granted)
            }
            1 -> {
                // Documents picked for the current source kind.
                @Suppress("UNCHECKED_CAST")
                val uris = result as List<Uri>
                val model = activity.studioModel
                val kind = activity.pickerKind
                val store = model.sources
                if (uris.isNotEmpty()) {
                    for (uri in uris) {
                        // A failed persistable grant is swallowed, so the uri is stored anyway.
                        try {
                            store.context.contentResolver
                                .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } catch (e: Exception) {
                            // Keep the uri even without a persisted grant.
                        }
                    }
                    // Example: stored [a, b] plus picked [b, c] gives [a, b, c]. The list is saved
                    // newline-joined under the kind key, and the cache is cleared under its own
                    // lock so no stale listing survives.
                    val merged = (store.uris()[kind] ?: emptyList()).plus(uris).distinct()
                    store.uris()[kind] = merged
                    store.prefs.edit().putString(kind, merged.joinToString("\n")).apply()
                    synchronized(store.cache) {
                        store.cache.clear()
                    }
                }
                // The reload and the access flag run even when the picker returned an empty list.
                model.reloadLibrary()
                model.libraryDirty = true
                model.setMediaAccess(true)
            }
            2 -> {
                // Audio file picked as a sound: title from metadata, else from the file name.
                val uri = result as Uri?
                if (uri != null) {
                    runCatching {
                        activity.contentResolver
                            .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    val uriString = uri.toString()
                    // The title is the title and artist metadata joined by an en dash, with blanks
                    // dropped. Any failure gives an empty string, and the retriever is always
                    // released.
                    var title = runCatching {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(activity, uri)
                            listOfNotNull(
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE),
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST),
                            ).filter { !it.isBlank() }.joinToString(" \u2013 ")
                        } finally {
                            retriever.release()
                        }
                    }.getOrNull() ?: ""
                    // Fallback example: the display name "song.mp3" becomes "song", and
                    // "mix.tar.gz" becomes "mix.tar". If the query fails or has no row, the uri's
                    // last path segment is used, or an empty string.
                    if (title.isEmpty()) {
                        val displayName = runCatching {
                            activity.contentResolver
                                .query(uri, arrayOf("_display_name"), null, null, null)
                                ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
                        }.getOrNull()
                        title = if (displayName != null) {
                            displayName.substringBeforeLast('.')
                        } else {
                            uri.lastPathSegment ?: ""
                        }
                    }
                    // The sound is reported as a pair of the uri string and its title.
                    activity.onSoundPicked(uriString to title)
                }
            }
            3 -> {
                // Ringtone picker result.
                val activityResult = result as ActivityResult
                val data = activityResult.data
                if (data != null) {
                    // A missing intent or a missing picked uri reports nothing.
                    val picked = data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    if (picked != null) {
                        val name = runCatching {
                            // A failed title lookup still reports the ringtone, with an empty
                            // name.
                            RingtoneManager.getRingtone(activity, picked)?.getTitle(activity)
                        }.getOrNull() ?: ""
                        activity.onSoundPicked(picked.toString() to name)
                    }
                }
            }
            4 -> {
                val uri = result as Uri?
                if (uri != null) {
                    val model = activity.studioModel
                    // importFile runs on the IO dispatcher inside the model's scope.
                    model.scope.launch(Dispatchers.IO) { model.importFile(uri) }
                }
            }
            5 -> {
                // Folder picked for a pending import.
                val uri = result as Uri?
                val model = activity.studioModel
                val pending = model.pendingImport
                // A result without a pending import is ignored. A cancelled picker finishes the
                // import with a failure, using the ticket and generation from the pending map,
                // which default to 0 and an empty string.
                if (pending != null) {
                    model.pendingImport = null
                    if (uri == null) {
                        val ticket = pending["ticket"] as? Int ?: 0
                        val generation = pending["generation"] as? String ?: ""
                        model.finishImport(ImportFailure(localized("Import annullato", "Import cancelled", "Import geannuleerd")), ticket, generation)
                    } else {
                        val storage = model.storage
                        // The new tree uri is saved, and the tree cache in memory and on disk is
                        // cleared under its lock before importing, so an old listing is not
                        // reused.
                        storage.prefs.edit().putString("tree_uri", uri.toString()).apply()
                        val treeCache = storage.treeCache
                        synchronized(treeCache.lock) {
                            treeCache.cached = null
                            treeCache.file.delete()
                        }
                        // persisted records whether the read grant succeeded, and importTree
                        // receives it.
                        var persisted = true
                        try {
                            storage.context.contentResolver
                                .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } catch (e: Exception) {
                            persisted = false
                        }
                        model.scope.launch { model.importTree(persisted, pending) }
                    }
                }
            }
            7 -> {
                // iPod folder picker result.
                val activityResult = result as ActivityResult
                val sync = activity.studioModel.ipodSync
                val tree = activityResult.data?.data
                // On cancel, picking stops, the picker mode becomes CHOOSE if a choice is still
                // possible and NONE otherwise, and the status text depends on whether the sync
                // reports itself ready.
                if (tree == null) {
                    sync.picking = false
                    sync.pickerMode = if (sync.canChoose()) PickerMode.CHOOSE else PickerMode.NONE
                    sync.setStatus(
                        if (sync.isReady() == true) IpodSync.cancelledText()
                        else localized("Selezione annullata", "Selection cancelled", "Selectie geannuleerd")
                    )
                } else {
                    sync.prefs.edit().putString("tree", tree.toString()).apply()
                    sync.setStatus(localized("Lettura dell\u2019iPod\u2026", "Reading your iPod\u2026", "iPod lezen\u2026"))
                }
                // The waiting deferred is completed with the tree, or null on cancel, and then
                // dropped, so it is answered only once. onCancel runs after that completion and
                // only on cancel.
                sync.pendingPick?.complete(tree)
                sync.pendingPick = null
                if (tree == null) {
                    sync.onCancel?.invoke()
                }
            }
            8 -> {
                // Web file chooser result.
                val uri = result as Uri?
                activity.fileChooserCallback?.onReceiveValue(if (uri != null) arrayOf(uri) else null)
                activity.fileChooserCallback = null
            }
            else -> {
                // Any mode not matched above treats the result as a backup uri and imports it.
                val uri = result as Uri?
                val model = activity.studioModel
                if (uri != null) {
                    model.scope.launch { model.importBackup(uri) }
                }
            }
        }
    }
}
