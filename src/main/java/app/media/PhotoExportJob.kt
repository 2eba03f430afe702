/*
 * Copies images onto the iPod's Pictures folder as JPEGs and returns how many were written. For
 * each Uri in order, it reports the zero-based index on the main dispatcher, loads the bitmap and
 * shrinks it so the longest side is at most 1600. It then flattens the image onto white,
 * compresses it to JPEG at quality 90, checks free space, picks an unused name, writes the file
 * and verifies its size. Any failure throws MediaException and ends the loop, and files written
 * before that point stay on the device.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun exportPhotos(ipod: IPodConnection, inputUris: List<Uri>, appContext: Context, progressCallback: (Int) -> Unit): Int {
    val session = ipod.makeSession()?: throw MediaException(Localizer.translate("iPod non collegato", "iPod not connected", "iPod niet verbonden"))
    session.mkdirs("Pictures")
    // Names are compared in lowercase, so "A.jpg" and "a.jpg" count as the same file.
    val existing = session.listNames("Pictures").map { it.lowercase(Locale.ROOT) }.toMutableSet()
    var done = 0
    // The timestamp is taken once, so every file in one export shares the same prefix.
    var ch = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(Date())
    var index = 0
    while (index < inputUris.size) {
        val uri = inputUris.get(index)
        val current = index
        withContext(Dispatchers.Main) { progressCallback(current) }
        val bitmap = IPodPhotoWriter.loadOrientedBitmap(appContext, uri)?: throw MediaException(Localizer.translate("Foto non leggibile", "Photo can’t be read", "Foto niet leesbaar") + ": " + uri, 2)
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height
        val limit = maxOf(originalWidth, originalHeight)
        // Example: a 4000x3000 photo has limit 4000 and becomes 1600x1200, while a 1200x800 photo
        // is used as is.
        val workingBitmap = if (limit > 1600) {
            Bitmap.createScaledBitmap(bitmap, originalWidth * 1600 / limit, originalHeight * 1600 / limit, true)
        } else bitmap
        val flattened = Bitmap.createBitmap(workingBitmap.width, workingBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(flattened)
        // -1 is opaque white in ARGB, so transparent pixels come out white in the JPEG.
        canvas.drawColor(-1)
        canvas.drawBitmap(workingBitmap, 0.0f, 0.0f, null as Paint?)
        val jpegOut = ByteArrayOutputStream()
        flattened.compress(Bitmap.CompressFormat.JPEG, 90, jpegOut)
        val jpegBytes = jpegOut.toByteArray()
        val space = session.freeSpace()
        // At least 1,000,000 bytes must stay free beyond the file itself, and a null free-space
        // value skips the check.
        if (space != null && space < jpegBytes.size.toLong() + 1000000L) throw MediaException(Localizer.translate("Spazio finito sull’iPod", "The iPod is full", "De iPod is vol"))
        var fileName = "Stonepod " + ch + "-" + (done + 1) + ".jpg"
        var dup = 2
        // Example: if "Stonepod T-1.jpg" exists, the name becomes "Stonepod T-1 (2).jpg", then
        // "(3)", and so on until it is unused.
        while (existing.contains(fileName.lowercase(Locale.ROOT))) {
            val previous = dup
            dup = previous + 1
            fileName = "Stonepod " + ch + "-" + (done + 1) + " (" + previous + ").jpg"
        }
        session.writeBytes("Pictures/$fileName", jpegBytes)
        val written = session.size("Pictures/" + fileName)
        // The size is read back from the device and must equal the encoded byte count.
        if (written != jpegBytes.size.toLong()) throw MediaException(Localizer.translate("Verifica non riuscita", "Check failed", "Controle mislukt") + ": " + fileName, 2)
        // Recording the name stops later photos in the same run from reusing it.
        existing.add(fileName.lowercase(Locale.ROOT))
        done = done + 1
        index = index + 1
    }
    return done
}
