/*
 * Runs a PhotoSyncTask against a disk-image iPod held by a started activity. It then checks the
 * Photo Database, the thumbnail file size, the events the page saw and the image the web view
 * serves for a photo id. A second test hand-builds a Photo Database with one thumbnail of an
 * unlisted format, to check that the record's own height and width are used when decoding. Native
 * graphics mode lets the bitmaps be really encoded, decoded and read pixel by pixel.
 */
package app.media

import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import com.zalvimex.studio.MainActivity
import com.zalvimex.studio.pageScripts
import com.zalvimex.studio.webRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The photo transfer writes two phone photos into the iPod's Photo Database with their thumbnails. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IpodPhotosTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Saves a 64x48 PNG filled with one ARGB colour into the cache and returns its file Uri.
     * -0x10000 is opaque red and -0xff0100 is opaque green.
     */
    private fun photo(name: String, color: Int): Uri = Uri.fromFile(File(context.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    @Test fun twoPhotosGoIntoThePhotoDatabase() {
        val prep = ImageFiles.ipod("ModelNumStr: xA002\n", ITunesDB.empty("iPod"))
        // The started app's model passes the transfer's events on to the page.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val connection = activity.studioModel.ipod
        prep.openOn(connection)

        val task = PhotoSyncTask(connection, context, listOf(photo("a.png", -0x10000), photo("b.png", -0xff0100)), {}, null)
        // The task runs on a background dispatcher, so this thread can keep polling the page's
        // scripts while it works.
        val run = GlobalScope.async(Dispatchers.IO) { task() }
        val scripts = ArrayList<String>()
        // Scripts are gathered every 10 ms while the task runs, and once more after it ends, so
        // events sent at the very end are not missed.
        while (!run.isCompleted) { scripts += pageScripts(activity) { true }; Thread.sleep(10) }
        scripts += pageScripts(activity) { true }

        assertEquals(2, run.getCompleted().verified)
        assertEquals(2, PhotoDb.parse(prep.read("Photos/Photo Database")!!).images.size)
        // The connection's photo records are refreshed with both. The thumbnail file checked next
        // must hold 2 × 320 × 240 × 2 = 307200 bytes.
        assertEquals(2, connection.photoRecords?.size)
        // The video iPod's full-screen thumbnails (320x240, RGB565), one per photo.
        assertEquals(2L * 320 * 240 * 2, prep.size("Photos/Thumbs/F1024_1.ithmb"))
        assertTrue(scripts.any { it.contains("event('syncDone',") && it.contains("2 photos on the iPod · verified") })
        // The writer's job is cleared once the transfer has ended.
        assertNull(IPodPhotoWriter.job)
        // The page's ipod-photo URL serves the first photo from its thumbnail.
        val served = activity.webView.webViewClient.shouldInterceptRequest(activity.webView, webRequest("https://appassets.androidplatform.net/studio/ipod-photo?id=0"))!!
        val shown = android.graphics.BitmapFactory.decodeStream(served.data)
        assertEquals(listOf(320, 240), listOf(shown.width, shown.height))
        // The first photo was red, so its centre pixel must be close to full red with almost no
        // green. The margin allows for the thumbnail's reduced colour depth.
        assertTrue(shown.getPixel(160, 120).let { android.graphics.Color.red(it) > 240 && android.graphics.Color.green(it) < 16 })
    }

    /** A thumbnail of a size with no preset (40 wide, 24 high) is shown as its record's height and width say. */
    @Test fun aPhotoOfAnotherSizeKeepsItsWidthAndHeight() {
        val prep = ImageFiles.ipod("ModelNumStr: xA002\n", ITunesDB.empty("iPod"))
        prep.makeDirs("Photos/Thumbs")
        // 1920 zero bytes: 40 × 24 pixels at 2 bytes each.
        prep.write("Photos/Thumbs/F1019_1.ithmb", ByteArray(40 * 24 * 2))
        // Format 1019 has no preset size, so only the record's 24 and 40 can tell the decoder the
        // image's shape.
        val image = PhotoDb.image(100, 0, listOf(PhotoDb.thumbnail(1019, 0, 40 * 24 * 2, 24, 40, ":Thumbs:F1019_1.ithmb")))
        prep.write("Photos/Photo Database", PhotoDb.build(listOf(image), listOf(100), listOf(1019 to 40 * 24 * 2), 101))
        val connection = Robolectric.buildActivity(MainActivity::class.java).setup().get().studioModel.ipod
        prep.openOn(connection)
        // reloadPhotos reads the hand-written Photo Database. getPhoto(0) then returns encoded
        // image bytes for its only record.
        connection.reloadPhotos()
        val shown = connection.getPhoto(0)!!.let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(listOf(40, 24), listOf(shown.width, shown.height))
    }
}
