package app.media

import android.content.Context
import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** Copies an audio file (a picked or shared document) into the app's "imported" folder and lists it in imported-index.json. */
object UriImporter {
    /** The file's tags and name, read from [uri]. */
    suspend fun load(context: Context, uri: Uri): IPodImport = TrackMetadataLoader(uri, context).load()

    /**
     * Copies [item] in, unless a file of the same name and size is there already ([force] copies
     * it again). The original stays where it was.
     */
    @Synchronized
    fun process(context: Context, item: IPodImport, force: Boolean): ApiResult {
        if (item.kind == "video") return ImportError(Localizer.pick("Non è un file audio", "Not an audio file", "Geen audiobestand"))
        val dir = File(context.filesDir, "imported").apply { mkdirs() }
        val index = File(context.filesDir, "imported-index.json")
        val entries = runCatching { JSONArray(index.readText()) }.getOrDefault(JSONArray())
        val name = item.name.substringAfterLast('/').ifEmpty { "track." + item.fileExtension }
        val same = (0 until entries.length()).map { entries.getJSONObject(it) }.firstOrNull { it.optString("file") == name }
        if (same != null && !force && File(dir, name).length() == item.size) return ImportSuccess(item.title.ifEmpty { name })
        var file = File(dir, name)
        if (same == null) {
            var n = 1
            while (file.exists()) file = File(dir, name.substringBeforeLast('.') + " (" + n++ + ")" + (if ('.' in name) "." + name.substringAfterLast('.') else ""))
        }
        val input = context.contentResolver.openInputStream(item.uri)
            ?: return ImportError(Localizer.pick("Impossibile leggere ${item.name}", "Cannot read ${item.name}", "Kan ${item.name} niet lezen"))
        input.use { source -> file.outputStream().use { source.copyTo(it, 256 * 1024) } }
        if (same == null) {
            entries.put(JSONObject().put("id", file.name).put("file", file.name).put("title", item.title.ifEmpty { file.nameWithoutExtension })
                .put("artist", item.artist).put("album", item.album).put("seconds", item.durationMs / 1000.0))
            index.writeText(entries.toString())
        }
        return ImportSuccess(item.title.ifEmpty { file.nameWithoutExtension })
    }
}

