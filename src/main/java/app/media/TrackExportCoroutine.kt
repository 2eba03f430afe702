/*
 * Runs one of two suspend jobs chosen by arity. The five-argument constructor sets arity 0, which
 * exports tracks from the connected device into a document tree. The twelve-argument constructor
 * sets arity 1, which copies tracks into the library and then reloads it. Each constructor fills
 * only its own lateinit fields, so the other job's fields stay uninitialized and reading them
 * would throw. Export reports a running count to onProgress on the main dispatcher and returns the
 * total, while import writes its outcome into the shared MutableState fields and returns Unit.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.MutableState
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class TrackExportCoroutine : suspend (CoroutineScope) -> Any? {
  private val arity: Int
  private val context: Context
  private val library: IpodLibrary
  private val paths: List<String>
  private lateinit var treeUri: Uri
  private lateinit var onProgress: ExportProgressListener
  private lateinit var progress: MutableState<Any?>
  private lateinit var selectedPaths: MutableState<Any?>
  private lateinit var pendingAction: MutableState<Any?>
  private lateinit var busyFlag: AtomicBoolean
  private lateinit var cancelFlag: AtomicBoolean
  private lateinit var scanner: LibraryScanner
  private lateinit var libraryItems: MutableState<Any?>
  private lateinit var libraryStatus: MutableState<Any?>
  private lateinit var errorMessage: MutableState<Any?>

  constructor(
    context: Context,
    library: IpodLibrary,
    paths: List<String>,
    progress: MutableState<Any?>,
    selectedPaths: MutableState<Any?>,
    pendingAction: MutableState<Any?>,
    busyFlag: AtomicBoolean,
    cancelFlag: AtomicBoolean,
    scanner: LibraryScanner,
    libraryItems: MutableState<Any?>,
    libraryStatus: MutableState<Any?>,
    errorMessage: MutableState<Any?>
  ) {
    arity = 1
    this.context = context
    this.library = library
    this.paths = paths
    this.progress = progress
    this.selectedPaths = selectedPaths
    this.pendingAction = pendingAction
    this.busyFlag = busyFlag
    this.cancelFlag = cancelFlag
    this.scanner = scanner
    this.libraryItems = libraryItems
    this.libraryStatus = libraryStatus
    this.errorMessage = errorMessage
  }

  constructor(
    library: IpodLibrary,
    treeUri: Uri,
    paths: List<String>,
    context: Context,
    onProgress: ExportProgressListener
  ) {
    arity = 0
    this.library = library
    this.treeUri = treeUri
    this.paths = paths
    this.context = context
    this.onProgress = onProgress
  }

  override suspend fun invoke(p1: CoroutineScope): Any? {
    return if(arity == 0) exportTracks(p1) else importTracks()
  }

  private suspend fun exportTracks(p1: CoroutineScope): Int {
    // Export needs a connected device and fails at once with IllegalStateException without one.
    val ipod = library.connectedDevice() ?: throw IllegalStateException("No iPod")

    // Build resolved track map
    val trackMap = library.tracks.associateBy { it.path }

    val treeUri = treeUri
    val treeDocId = DocumentsContract.getTreeDocumentId(treeUri)
    val destDir = DocumentsContract.buildDocumentUriUsingTree(treeUri, treeDocId)
    val resolver = context.contentResolver
    val usedNames = HashSet<String>()
    var exported = 0

    for(path in paths) {
      p1.ensureActive()
      // Paths with no matching library track are skipped and not counted.
      val t = trackMap[path] ?: continue
      // A path without a dot falls back to mp3, so "music/a.m4a" keeps m4a and "music/a" gets mp3.
      val ext = path.substringAfterLast('.', "mp3")
      val artist = arrayOf(t.artist, t.title).filter { it.isNotEmpty() }.joinToString(" - ")
      // Characters not allowed in file names become underscores and the base is cut to 120 chars,
      // so artist "AC/DC" with title "Song" gives "AC_DC - Song".
      val base = Regex("[\\\\/:*?\"<>|]").replace(artist, "_").take(120)
      val safeName = base.ifEmpty { "Track" }

      var fileName = "$safeName.$ext"
      var counter = 2
      // A second "Song.mp3" becomes "Song (2).mp3" and a third "Song (3).mp3". The set holds
      // lowercased names, so "song.MP3" also collides.
      while(!usedNames.add(fileName.lowercase())) {
        fileName = "$safeName (${counter}).$ext"
        counter++
      }

      val docUri = DocumentsContract.createDocument(resolver, destDir, "application/octet-stream", fileName)
      // If the provider returns no document, the track is skipped and neither counted nor
      // reported.
      if(docUri != null) {
        try {
          ipod.openInput(u7.l_2.b1(path, '/')).use { input ->
            resolver.openOutputStream(docUri)?.use { output ->
              val buf = ByteArray(64 * 1024)
              while(true) {
                // Cancellation is checked before every 64 KiB read, so a long copy stops between
                // chunks.
                p1.coroutineContext.ensureActive()
                val n = input.read(buf)
                if(n < 0) break
                output.write(buf, 0, n)
              }
            }
          }
        } catch(e: CancellationException) {
          // Remove the partially written file before propagating the cancellation
          runCatching { DocumentsContract.deleteDocument(resolver, docUri) }
          throw e
        }
        // The count rises only after the copy block finishes without throwing.
        exported++
        withContext(Dispatchers.Main) { onProgress.invoke(exported) }
      }
    }
    return exported
  }

  private suspend fun importTracks(): Any {
    try {
      // On success the selection is set to a7.b0_2.d and the pending action is cleared. The
      // library is then reloaded with the same shared state objects.
      TransferRunner.run(CopyTracksTask(context, library, paths, progress, null, 0))
      selectedPaths.value = a7.b0_2.d
      pendingAction.value = null
      reloadLibrary(busyFlag, library, cancelFlag, scanner, libraryItems, libraryStatus, pendingAction, selectedPaths, errorMessage)
    } catch(e: CancellationException) {
      // A cancelled transfer is not reported as an error
    } catch(e: Exception) {
      // Any other failure stores its message for display, which may be null.
      errorMessage.value = e.message
    }
    // progress is cleared on every path that reaches here: success, cancellation or a caught
    // error.
    progress.value = null
    return Unit
  }
}
