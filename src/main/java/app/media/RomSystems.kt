package app.media

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.util.Locale

/** The consoles a ROM plays on, by file extension (see [platformMap]). */
object RomSystems {
    val byExtension: Map<String, String> get() = platformMap
}

/** The ROMs the user imported into the app (files/roms-imported). */
object RomFiles {
    fun findImportedRom(context: Context, name: String): File? = app.media.findImportedRom(context, name)

    /**
     * Copies a picked ROM into files/roms-imported. A name without a known extension gets one from the
     * file's header (Game Boy, Game Boy Advance, NES); anything else is refused with null.
     */
    fun importRom(context: Context, uri: Uri): File? {
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
        val picked = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment?.substringAfterLast('/') ?: "rom"
        var name = picked.replace(Regex("[/\\\\]"), "_").trimStart('.')
        if (name.substringAfterLast('.', "").lowercase(Locale.ROOT) !in platformMap) {
            val extension = when {
                matchesMagic(bytes, 0x104, 0xCE, 0xED, 0x66, 0x66) -> if ((bytes.getOrNull(0x143)?.toInt() ?: 0) and 0x80 != 0) "gbc" else "gb"
                matchesMagic(bytes, 0x04, 0x24, 0xFF, 0xAE, 0x51) -> "gba"
                matchesMagic(bytes, 0, 0x4E, 0x45, 0x53, 0x1A) -> "nes"
                else -> return null
            }
            name = "${name.substringBeforeLast('.')}.$extension"
        }
        val dir = File(context.filesDir, "roms-imported").apply { mkdirs() }
        return File(dir, name).apply { writeBytes(bytes) }
    }
}

/** A console's save file the page asks for (saves/…, percent-escapes decoded), read from where [MediaUtils2.saveFile] put it; null when missing. */
fun loadSavedResponse(context: Context, path: String): android.webkit.WebResourceResponse? {
    val name = Uri.decode(path)
    if (name.split('/', '\\').any { it == ".." }) return null
    val file = File(context.filesDir, name).takeIf { it.isFile } ?: return null
    return android.webkit.WebResourceResponse("application/octet-stream", null, file.inputStream()).apply {
        responseHeaders = mapOf("Access-Control-Allow-Origin" to "*", "Cache-Control" to "no-cache")
    }
}
