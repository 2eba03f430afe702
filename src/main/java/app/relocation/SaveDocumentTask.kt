/*
 * A suspend-lambda body that does one of three jobs, picked by resumeSignatureTransform, and reads
 * its five object fields differently for each job. Job 0 passes two tasks built from its fields,
 * together with the scope, to w7.e0_2.u. Job 1 copies a local file into a document tree, creating
 * missing folders and choosing a name that does not clash. Job 2 applies a pending id pair to two
 * UI states and clears the pending selection. invoke always builds a fresh copy through create and
 * runs its body once.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE")
package app.relocation

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import androidx.compose.runtime.MutableState
import app.coroutine.Continuation
import com.zalvimex.studio.MainActivity
import app.media.FeatureFlags
import app.media.Finish
import app.media.Pick
import app.media.StorageHelper
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class SaveDocumentTask(
    var receiver: Any?,
    val artistObject: Any?,
    val trackObject: Any?,
    val albumObject: Any?,
    val coverObject: Any?,
    completion: Continuation<Any?>?,
    val resumeSignatureTransform: Int
) : f7.i_2(2, completion), (Any?, Any?) -> Any? {

    /**
     * Builds a job-0 task with no receiver yet, and create fills it in afterwards.
     */
    constructor(
        node: d0.g_2,
        coordinator: b2.d1_2,
        boundsProvider: () -> Any?,
        parent: b2.i0_2,
        completion: Continuation<Any?>?
    ) : this(null, node, coordinator, boundsProvider, parent, completion, 0)

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> =
        when (resumeSignatureTransform) {
            // Only job 0 binds the value passed to create as its receiver. Jobs 1 and 2 keep the
            // receiver they were built with.
            0 -> SaveDocumentTask(
                artistObject as d0.g_2,
                trackObject as b2.d1_2,
                albumObject as () -> Any?,
                coverObject as b2.i0_2,
                completion
            ).also { it.receiver = value }
            1 -> SaveDocumentTask(receiver, artistObject, trackObject, albumObject, coverObject, completion, 1)
            else -> SaveDocumentTask(receiver, artistObject, trackObject, albumObject, coverObject, completion, 2)
        }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = resumeSignatureTransform
        val scope = p1 as w7.c0_2
        val completion = p2 as Continuation<Any?>
        when (kind) {
            // Job 0 returns whatever its body returns, while jobs 1 and 2 always return Unit.
            0 -> return (create(scope, completion) as SaveDocumentTask).invokeSuspend(Unit)
            1 -> {
                (create(scope, completion) as SaveDocumentTask).invokeSuspend(Unit)
                return Unit
            }
            else -> {
                (create(scope, completion) as SaveDocumentTask).invokeSuspend(Unit)
                return Unit
            }
        }
    }

    override fun invokeSuspend(paletteObject: Any?): Any? {
        when (resumeSignatureTransform) {
            0 -> {
                val scope = receiver as w7.c0_2
                val paletteArt = artistObject as d0.g_2
                w7.e0_2.u(scope, null, a8.e_2(paletteArt, trackObject as b2.d1_2, albumObject as () -> Any?, null), 3)
                // The result of the first call is discarded, and only the second call's result is
                // returned.
                return w7.e0_2.u(scope, null, a3.m_2(paletteArt, coverObject as b2.i0_2, null, 7), 3)
            }
            1 -> {
                val context = receiver as Context
                val treeUri = artistObject as Uri
                val pick = trackObject as Pick
                var name = albumObject as String
                val source = coverObject as File
                // Holding the StorageHelper lock from the listing through to creation keeps
                // another save that takes the same lock from choosing the same name in between.
                synchronized(StorageHelper) {
                    val resolver = context.getContentResolver()
                    var dir: Uri? = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri))
                    // walks the folder path, reusing existing directories and creating missing ones
                    for (segment in u7.l_2.J0(pick.folder, charArrayOf('/')).filter { !u7.l_2.x0(it) })
                        // An existing child is reused only when listChildren maps the segment to a
                        // pair whose second value is true. Otherwise a directory is created, and
                        // if creation fails the save stops with IOException.
                        dir = StorageHelper.listChildren(context, treeUri, dir!!).get(segment)?.takeIf { it.second }?.first
                            ?: (DocumentsContract.createDocument(resolver, dir, "vnd.android.document/directory", segment) ?: throw IOException("cannot create $segment"))
                    val existing = StorageHelper.listChildren(context, treeUri, dir!!).keys
                    val base = u7.l_2.T0(name, '.', name)
                    val ext = u7.l_2.O0(name, '.', "")
                    // numbers the file name until it no longer clashes with an existing one
                    var n = 2
                    while (existing.contains(name)) {
                        // If base is song and ext is mp3, clashes give song (2).mp3, then song
                        // (3).mp3, and so on. With no extension, no dot is added.
                        name = "$base ($n)" + (if (ext.isEmpty()) "" else ".$ext")
                        n++
                    }
                    // When no MIME type is known for the extension, the generic binary type is
                    // used.
                    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                    val uri = DocumentsContract.createDocument(resolver, dir, mime ?: "application/octet-stream", name) ?: throw IOException("cannot create $name")
                    val output = resolver.openOutputStream(uri) ?: throw IOException("cannot write $name")
                    // use closes both streams even if the copy throws, and the copy is made by
                    // a6.g_2.x with 65536 as its last argument.
                    output.use { input -> FileInputStream(source).use { a6.g_2.x(it, input, 65536) } }
                }
                return Unit
            }
            else -> {
                // A null pair leaves all state untouched. Otherwise the first id is looked up
                // among the default services and the second among the Finish list, and each result
                // is applied only when found.
                val pair = receiver as Pair<*, *>?
                if (pair != null) {
                    val state = pair.first as String
                    val autoDataFolder = pair.second as String
                    val foundTrue = FeatureFlags.defaultServices.find { it.id == state }
                    if (foundTrue != null) {
                        (albumObject as MutableState<Any?>).value = foundTrue
                    }
                    val microMapping = artistObject as List<Finish>
                    microMapping.find { it.id == autoDataFolder }?.let { (coverObject as MutableState<Any?>).value = it.value }
                    val viewModel = trackObject as MainActivity
                    // Cleared whenever a pair was present, whether or not either lookup matched.
                    viewModel.studioModel.pendingSelection.value = null
                }
                return Unit
            }
        }
    }
}
