/*
 * Tests the cover content provider. A content URI whose path carries a file URI and whose "side"
 * query asks for a size gets the image back re-encoded as JPEG. A missing file is reported as
 * FileNotFoundException, and write mode is refused. NATIVE graphics mode makes Bitmap encode and
 * decode real pixels, so the served size can be measured.
 */
package com.zalvimex.studio

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CarCoverProviderTest {
    private val authority = "com.estechlabs.stonepod.carcovers"

    @Test fun coverIsServedAsJpegAtTheClampedSide() {
        val art = File.createTempFile("cover", ".png").apply { deleteOnExit() }
        // An 800×600 red PNG; the 4:3 shape shows whether both sides are scaled by the same
        // factor.
        art.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val provider = Robolectric.setupContentProvider(CarCoverProvider::class.java, authority)
        // The whole file URI is appended as one encoded path segment; side 2000 asks for more than
        // the provider serves.
        val uri = Uri.Builder().scheme("content").authority(authority).appendPath(Uri.fromFile(art).toString())
            .appendQueryParameter("side", "2000").build()

        val reader = provider.openFile(uri, "r")!!
        // Robolectric's pipe is a file: wait for the provider's writer thread before reading.
        val deadline = System.currentTimeMillis() + 5_000
        // Polls statSize every 20 ms for at most five seconds; on timeout the read still runs and
        // the asserts below fail.
        while (reader.statSize <= 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val bytes = ParcelFileDescriptor.AutoCloseInputStream(reader).use { it.readBytes() }

        // 0xFF 0xD8 is the JPEG start-of-image marker; masking with 0xFF turns the signed bytes
        // into 0..255.
        assertEquals(0xFF, bytes[0].toInt() and 0xFF)
        assertEquals(0xD8, bytes[1].toInt() and 0xFF)
        val decoded = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // With the side clamped to 512, the longer side 800 becomes 512 and 600 becomes 600 × 512
        // / 800 = 384.
        assertEquals(512, decoded.width)
        assertEquals(384, decoded.height)
    }

    @Test(expected = FileNotFoundException::class)
    fun missingCoverIsNotFound() {
        val provider = Robolectric.setupContentProvider(CarCoverProvider::class.java, authority)
        // The path encodes a file URI as in the first test, but no such file exists.
        provider.openFile(Uri.parse("content://$authority/" + Uri.encode("file:///nowhere.png")), "r")
    }

    @Test fun writeModeIsRefused() {
        val provider = Robolectric.setupContentProvider(CarCoverProvider::class.java, authority)
        val refused = runCatching { provider.openFile(Uri.parse("content://$authority/x"), "w") }.exceptionOrNull()
        assertTrue(refused is FileNotFoundException)
        // Setting up the provider also stores the application in CarCoverProvider.appContext.
        assertEquals(RuntimeEnvironment.getApplication(), CarCoverProvider.appContext)
    }
}
