package app.media

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import android.content.Context
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RomFilesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test fun romWithoutExtensionIsNamedFromItsHeaderAndFound() {
        val header = ByteArray(0x150).also { rom ->
            byteArrayOf(0xCE.toByte(), 0xED.toByte(), 0x66, 0x66).copyInto(rom, 0x104)
        }
        val picked = File(context.cacheDir, "Tetris").apply { writeBytes(header) }
        val imported = RomFiles.importRom(context, Uri.fromFile(picked))!!
        assertEquals("Tetris.gb", imported.name)
        assertEquals(imported, RomFiles.findImportedRom(context, "roms-imported/Tetris.gb"))
        assertEquals("gb", RomSystems.byExtension["gb"])
        assertNull(RomFiles.findImportedRom(context, "../Tetris.gb"))
    }

    @Test fun unknownFileIsRefused() {
        val picked = File(context.cacheDir, "notes.txt").apply { writeText("hello") }
        assertNull(RomFiles.importRom(context, Uri.fromFile(picked)))
    }
}
