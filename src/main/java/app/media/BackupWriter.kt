/*
 * Copies the chosen device files into a new, dated folder under a document-tree destination, then
 * writes a JSON manifest. run filters the entries by category and streams each file from the
 * file-system adapter into a file made by DocumentTreeResolver. It checks the written size and
 * records each file's path, size and category. One shared byte counter drives progress both
 * between files and during each copy, and cancellation deletes the partial folder.
 */
package app.media

import android.content.Context
import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class BackupWriter(
    private val items: List<FileEntry>, private val connection: IPodConnection, private val fileSystem: FileSystemAdapter,
    private val context: Context, private val destinationUri: Uri,
    private val progressCallback: ProgressReporter, private val categoryFilter: Set<BackupSource>,
) {
    suspend fun run(): Triple<String, Int, Long>
    {
        val backend = fileSystem.backend
        // Work out what we mean to download and how big it is overall
        val chosen = items.filter { value -> value.category in categoryFilter }
        // The floor of 1 keeps the progress divisions defined when nothing is selected or every
        // size is zero; with no files the loop is skipped and progress jumps straight to 1.0.
        val totalBytes = maxOf(1L, chosen.sumOf { value -> value.size })
        // Create the dated backup folder on the phone side
        val deviceName = connection.model?.name ?: fileSystem.connection.getVolumeName(backend)
        val now = Date()
        // Splits on characters reserved in file names and rejoins with spaces, so "A/B:C" becomes
        // "A B C"; the result is capped at 40 characters, and an empty result becomes "iPod"
        // below.
        val safeName = Regex("[\\\\/:*?\"<>|]").split(deviceName).joinToString(" ").trim().take(40)
        var name = "Stonepod Backup – ${safeName.ifEmpty { "iPod" }} – " +
                SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.US).format(now)
        val resolver = DocumentTreeResolver(context, destinationUri)
        // A folder of that name already there (a backup of the same minute) is left as it is: this one takes the first free "name (n)".
        if (resolver.findFile(name) != null) name = generateSequence(2) { it + 1 }.map { "$name ($it)" }.first { resolver.findFile(it) == null }
        val folder = resolver.ensureDirectory(name)
        // Counts bytes from finished files; the copy reporter gets this same Ref, so progress
        // within a file and the final total both read it.
        val copied = Ref.LongRef()
        val fileEntries = JSONArray()
        try
        {
            chosen.forEachIndexed { index, fileRecord ->
                val message = Localizer.localized(
                    "Copia ${index + 1} di ${chosen.size}…",
                    "Copying ${index + 1} of ${chosen.size}…",
                    "Kopiëren ${index + 1} van ${chosen.size}…"
                )
                progressCallback.invoke(copied.element.toDouble() / totalBytes,
                    "$message ${MediaUtils2.formatUsage(copied.element, totalBytes)}")

                val outUri = resolver.getOrCreateFile("$name/${fileRecord.path}")
                fileSystem.openInputStream2(fileRecord.path).use { source ->
                    context.contentResolver.openOutputStream(outUri, "wt")!!.use { sink ->
                        MediaUtils2.copyStream(source, sink,
                            ProgressReporter3(progressCallback, copied, totalBytes, message, null, 0))
                    }
                }
                // A written length that differs from the entry's size aborts the whole run; only
                // cancellation triggers the cleanup below, so files copied before this stay in
                // place.
                if (resolver.getFileSize(outUri) != fileRecord.size)
                    throw MediaException(
                        Localizer.localized("Backup rovinato: ", "Damaged backup: ",
                            "Beschadigde back-up: ") + fileRecord.path, 0)
                val fileObj = JSONObject().put("path", fileRecord.path)
                    .put("size", fileRecord.size).put("category", fileRecord.category.key)
                // Only system files under 64 MiB (67,108,864 bytes) get a hash, which reads the
                // source file a second time.
                if (fileRecord.category == BackupSource.SYSTEM && fileRecord.size < 64*1024*1024)
                    fileObj.put("sha256", IpodSync.sha256Hex(fileSystem.openInputStream2(fileRecord.path)))
                fileEntries.put(fileObj)
                // The counter advances by the declared size only after the file has been written
                // and checked.
                copied.element += fileRecord.size
            }
        }
        catch (error: CancellationException)
        {
            // Clean up the unfinished backup folder before passing the cancellation on
            withContext(NonCancellable) {
                resolver.deletePartialBackup(name, folder)
            }
            throw error
        }
        // Conclude with a manifest
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val manifest = JSONObject().put("format", 1).put("app", "Stonepod").put("created", utc)
            .put("device", JSONObject().put("name", connection.model?.name ?: fileSystem.connection.getVolumeName(backend))
                .put("family", connection.family()).put("guid", connection.guid())
                .put("tracks", connection.tracks.size))
            .put("categories", JSONArray(BackupSource.entries.filter { category ->
                category in categoryFilter }.map { category -> category.key }))
            .put("files", fileEntries)
        context.contentResolver.openOutputStream(
            resolver.getOrCreateFile("$name/backup-manifest.json"), "wt")!!.use { manifestOut ->
            // JSONObject escapes slashes, so turn them back into plain ones
            manifestOut.write(manifest.toString(2).replace("\\/", "/").toByteArray(Charsets.UTF_8)) }
        progressCallback.invoke(1.0, "")
        // Returns the folder name, the number of files written and the total bytes copied.
        return Triple(name, fileEntries.length(), copied.element)
    }
}
