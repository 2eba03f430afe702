/*
 * Runs a full backup of an in-memory FAT32 iPod into a document-tree folder, then changes the iPod
 * and restores from that backup. The image is prepared through ImageFiles and then opened through
 * IPodConnection, which yields the session that BackupTask and RestoreJob both use. The backup
 * must finish first, because the restore reads back the manifest it wrote. Results are observed
 * through the Compose states handed to each job, and through the image's files.
 */
package app.media

import android.os.Looper
import android.provider.DocumentsContract
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val song = "iPod_Control/Music/F00/OLDS.mp3"

    /** A state as the backup screen makes it (q0.d_2.K, Compose's mutableStateOf). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> state(value: T) = q0.d_2.K(value, q0.q0_2.i) as MutableState<T>

    /** Runs [block] off the main thread while the main looper serves the progress updates it posts there. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> offMain(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        // Robolectric's main looper only runs posted work when it is idled, so it is idled in a
        // loop until the IO job completes; without this, progress updates posted to the main
        // thread would never run.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        // The job is already complete here, and await rethrows any exception from the block in the
        // test thread.
        return runBlocking { result.await() }
    }

    @Test fun aFullBackupPutsBackWhatChangedSince() {
        // The provider's root is wiped and recreated with an empty Backups folder, so the single
        // folder found later can only be this backup's.
        FolderDocuments.dir = File(context.cacheDir, "docs").apply { deleteRecursively(); File(this, "Backups").mkdirs() }
        Robolectric.setupContentProvider(FolderDocuments::class.java, FolderDocuments.AUTHORITY)
        val image = DiskImage.fat32()
        val prep = ImageFiles(image)
        prep.makeDirs("iPod_Control/Music/F00")
        prep.makeDirs("iPod_Control/iTunes")
        prep.write(song, ByteArray(700) { 7 })
        // The database lists one track at the song's path, with a size of 700 to match the 700
        // bytes written.
        val db = ITunesDB.empty("Marco's iPod")
        db.tracks += Track2(song, 1, 42, "Old song", "Someone", "First album", "Pop", 180.0, 1, false, TrackStats(size = 700))
        prep.write(IPodConnection.ITUNES_DB, db.toBytes())
        val device = blocks.BlockDevice(image)
        val connection = IPodConnection(context)
        // The FAT volume is located by searching the image for its partition, which DiskImage
        // places at sector 63.
        connection.open(UsbSessionHandler(Fat32Volume(device, Localizer.findFatPartition(device, image.length())), null, null, image))
        val fs = connection.makeSession()!!
        // The iTunesDB entry uses its real size on the image, so the verified backup covers both
        // files exactly.
        val items = listOf(FileEntry(song, 700, BackupSource.MUSIC), FileEntry(IPodConnection.ITUNES_DB, prep.size(IPodConnection.ITUNES_DB)!!, BackupSource.SYSTEM))
        val sources = setOf(BackupSource.MUSIC, BackupSource.SYSTEM)

        val done = state<String?>(null)
        val failed = state<String?>(null)
        offMain {
            BackupTask(context, fs, items, sources, connection, DocumentsContract.buildTreeDocumentUri(FolderDocuments.AUTHORITY, "Backups"),
                state<Any?>(0.0), state<String?>(""), done, failed, state(true), state<Any?>(null), state(true), null).run()
        }
        assertNull(failed.value)
        // The backup creates exactly one dated folder under Backups, named after the volume label
        // IPOD.
        val folder = File(FolderDocuments.dir, "Backups").listFiles()!!.single()
        assertTrue(folder.name, folder.name.startsWith("Stonepod Backup – IPOD – "))
        assertTrue(done.value!!, done.value!!.startsWith("Backup complete and verified: 2 files, "))
        assertArrayEquals(ByteArray(700) { 7 }, File(folder, song).readBytes())
        val backup = DocumentsContract.buildTreeDocumentUri(FolderDocuments.AUTHORITY, "Backups/${folder.name}")
        val manifest = IpodSync.readBackupManifest(context, backup)
        assertEquals("IPOD", manifest.name)
        assertEquals(1, manifest.tracks)
        // The manifest keeps the files in the order they were given, and each carries a SHA-256
        // hash.
        assertEquals(listOf(song, IPodConnection.ITUNES_DB), manifest.files.map { it.path })
        assertNotNull(manifest.files[1].sha256)

        // After the backup the iPod is renamed, the song shrinks to 300 bytes of other data and a
        // Play Counts file appears; the restore must undo all three.
        connection.rename("Elsewhere")
        fs.writeBytes(song, ByteArray(300) { 1 })
        fs.writeBytes("iPod_Control/iTunes/Play Counts", ByteArray(96))
        val summary = state<String?>(null)
        offMain {
            RestoreJob(context, manifest, backup, sources, fs, connection, state(true), state<Any?>(null),
                state<String?>(null), state(false), state(false), summary).execute()
        }
        // The summary counts the one track that came back from the manifest.
        assertEquals("Library as before: 1 songs. Eject the iPod before unplugging it.", summary.value)
        assertEquals("Marco's iPod", connection.info?.name)
        assertArrayEquals(ByteArray(700) { 7 }, prep.read(song))
        // Play Counts was not in the backup, so the restore deletes it instead of leaving it
        // beside the restored database.
        assertFalse(prep.exists("iPod_Control/iTunes/Play Counts"))
        // The iTunesDB that was replaced is kept under a name starting with iTunesDB- in the Save
        // Your iPod Backups folder.
        assertTrue(prep.list("iPod_Control/iTunes/Save Your iPod Backups").any { it.startsWith("iTunesDB-") })
    }
}
