package app.media

import android.content.Context
import java.io.File

// Estensione del file -> piattaforma.
val platformMap: Map<String, String> = mapOf(
    "gb" to "gb", "gbc" to "gb", "gba" to "gba", "gg" to "gg", "sms" to "gg",
    "nes" to "nes",
    "sfc" to "snes", "smc" to "snes",
)

private val importedRomDirsSuffix = "roms-imported/"

/**
 * Cerca una ROM importata (con o senza il prefisso "roms-imported/") in filesDir e poi in cacheDir.
 */
fun findImportedRom(context: Context, name: String): File? {
    // Solo nomi di file semplici: niente sottocartelle né file nascosti.
    val relativePath = name.removePrefix(importedRomDirsSuffix)
    // Rejects empty names, any slash and leading dots, so the file stays directly inside a
    // roms-imported folder.
    if (relativePath.isEmpty() || relativePath.contains('/') || relativePath.startsWith(".")) return null
    // filesDir wins when both folders hold the name.
    return listOf(File(context.filesDir, "roms-imported"), File(context.cacheDir, "roms-imported"))
        .map { File(it, relativePath) }.firstOrNull { it.isFile }
}

/** Controlla se i byte a partire da `offset` iniziano proprio con la sequenza di magic dati (uno per byte, 0-255). */
fun matchesMagic(head: ByteArray, offset: Int, vararg magic: Int): Boolean {
    if (head.size < offset + magic.size) return false
    for (i in magic.indices) {
        // Masking with 0xFF turns signed bytes into 0-255, e.g. -1 becomes 255.
        if ((head[offset + i].toInt() and 0xFF) != magic[i]) return false
    }
    return true
}
