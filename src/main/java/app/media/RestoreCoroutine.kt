package app.media

import android.content.Context
import android.net.Uri
import java.util.Locale

/**
 * Ripristina dal backup i file di un [Manifest], copiandoli nel path relativo scritto
 * nel manifest rispetto alla radice dell'iPod.
 *
 * Un file già presente con la stessa dimensione non viene riscritto, a meno che sia
 * di sistema.
 */
class RestoreCoroutine(context: Context, uri: Uri, manifest: Manifest, sources: Set<BackupSource>, fs: FileSystemAdapter, progress: ProgressReporter) {

    private val backupStore = fs
    private val context = context
    private val manifest = manifest
    private val progressListener = progress
    private val sources = sources
    private val uri = uri

    /** Lancia l'eccezione di backup rovinato per il file indicato. */
    private fun damaged(path: String): Nothing =
        throw MediaException(Strings.localized("Backup rovinato: ", "Damaged backup: ", "Beschadigde back-up: ") + path, 0)

    /** Vero se il path relativo non è assoluto e non risale oltre la radice dell'iPod. */
    private fun staysUnderRoot(path: String): Boolean =
        !path.startsWith("/") && !path.startsWith("\\") && path.split('/', '\\').none { it == ".." }

    /** Copia i file del backup nella cartella relativa dell'iPod. Restituisce (ripristinati, già aggiornati). */
    suspend operator fun invoke(): Pair<Int, Int> {
        IpodSync.scanning = true
        // Clears any earlier stop request so this run does not end at once.
        IpodSync.stopping = false
        try {
        val resolver = DocumentTreeResolver(context, uri)
            // A category with no matching BackupSource gives null, which is never in the set, so
            // that file is skipped.
            val toRestore = manifest.files.filter { BackupSource.entries.find { s -> s.key == it.category } in sources }
            // Backup di sistema incluso: prima di toccare l'iPod si salvano copie datate
            // dei file database attuali in "Save Your iPod Backups"; poi Play Counts e
            // OTGPlaylistInfo assenti dal manifest vengono eliminati.
            if (BackupSource.SYSTEM in sources) {
                val bakDir = "iPod_Control/iTunes/Save Your iPod Backups"
                backupStore.mkdirs(bakDir)
                // UTC time with hyphens in place of colons keeps the backup file name free of ':'
                // characters.
                val fmt = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss'Z'", java.util.Locale.US)
                fmt.timeZone = java.util.TimeZone.getTimeZone("UTC")
                val date = fmt.format(java.util.Date())
                val dbNamePattern = java.util.regex.Pattern.compile("""^(iTunesDB|iTunesCDB|Play Counts|OTGPlaylistInfo(_\d+)?)$""", java.util.regex.Pattern.CASE_INSENSITIVE or java.util.regex.Pattern.UNICODE_CASE)
                val currentDbPattern = java.util.regex.Pattern.compile("""^(Play Counts|OTGPlaylistInfo(_\d+)?)$""", java.util.regex.Pattern.CASE_INSENSITIVE or java.util.regex.Pattern.UNICODE_CASE)
                for (name in backupStore.listNames("iPod_Control/iTunes").filter { dbNamePattern.matcher(it).matches() }) {
                    val bytes = backupStore.readBytes("iPod_Control/iTunes/$name")
                    if (bytes != null) {
                        // A failed side copy does not stop the restore, so that copy may be
                        // missing.
                        try { backupStore.writeBytes("$bakDir/$name-$date-before-restore.bak", bytes) } catch (e: Exception) { /* errore di copia ignorato: il ripristino prosegue */ }
                    }
                    // Matched case-insensitively with Locale.ROOT, so the result does not depend
                    // on the device locale.
                    val inBackup = manifest.files.any { it.path.lowercase(Locale.ROOT) == "ipod_control/itunes/${name.lowercase(Locale.ROOT)}" }
                    // Only Play Counts and OTGPlaylistInfo files are deleted. iTunesDB and
                    // iTunesCDB are only copied aside and are left for the restore to overwrite.
                    if (!inBackup && currentDbPattern.matcher(name).matches()) {
                        backupStore.delete("iPod_Control/iTunes/$name")
                    }
                }
            }
            // The floor of 1 keeps the progress divisions below from dividing by zero when nothing
            // is selected or every file is empty.
            val totalBytes = maxOf(1L, toRestore.sumOf { it.size })
            var restored = 0
            var skipped = 0
            var doneBytes = 0L
            for ((i, f) in toRestore.withIndex()) {
                // After a stop request, the remaining files are passed over rather than breaking
                // out, and the counts so far are still returned.
                if (IpodSync.stopping) continue
                // Il path scritto nel manifest deve restare sotto la radice dell'iPod.
                if (!staysUnderRoot(f.path)) damaged(f.path)
                val note = Strings.localized("Ripristino ${i + 1} di ${toRestore.size}…", "Restoring ${i + 1} of ${toRestore.size}…", "Herstellen ${i + 1} van ${toRestore.size}…")
                progressListener(doneBytes.toDouble() / totalBytes.toDouble(), "$note ${MediaUtils2.formatUsage(doneBytes, totalBytes)}")
                val fu = resolver.findFile(f.path) ?: damaged(f.path)
                // Controllo pre-ripristino: la dimensione deve corrispondere al manifest.
                val bytesFile = resolver.getFileSize(fu)
                // The cheap size check runs first, so a mismatch fails before the file is hashed.
                if (bytesFile == null || bytesFile != f.size) damaged(f.path)
                f.sha256?.let { expected ->
                    // Se il manifest riporta lo SHA-256, anche il contenuto deve corrispondere.
                    val actual = app.media.IpodSync.sha256Hex(context.contentResolver.openInputStream(fu)!!)
                    if (actual != expected) damaged(f.path)
                }
                // Se il file è già sull'iPod con la stessa dimensione lo saltiamo,
                // ma solo per file non di sistema: quelli vengono sempre sostituiti.
                val existing = backupStore.size(f.path)
                if (f.category != "system" && existing != null && existing == f.size) { skipped++ } else {
                    // A path with no '/' gives "", the root directory.
                    backupStore.mkdirs(f.path.substringBeforeLast('/', ""))
                    context.contentResolver.openInputStream(fu)!!.use { inp ->
                        backupStore.openOutputStream(f.path).use { out ->
                            MediaUtils2.copyStream(inp, out) { copied ->
                                progressListener((doneBytes + copied).toDouble() / totalBytes.toDouble(), "$note ${MediaUtils2.formatUsage(doneBytes + copied, totalBytes)}")
                            }
                        }
                    }
                    restored++
                }
                // Advances by the manifest size even for skipped files. With sizes 100, 200 and
                // 700, the third file starts at 300/1000 = 0.3.
                doneBytes += f.size
            }

            progressListener(1.0, "")
            return restored to skipped
        } finally { IpodSync.scanning = false }
    }
}
