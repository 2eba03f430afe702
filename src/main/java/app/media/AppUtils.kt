package app.media

/** UI text in the app's language, under the name the podcast search uses. */
object AppUtils {
    @JvmStatic fun localized(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

    /** [bitmap] made to fit [max] pixels on its longer side (never enlarged). */
    @JvmStatic fun scaleBitmap(bitmap: android.graphics.Bitmap, max: Int): android.graphics.Bitmap {
        val scale = minOf(1f, max.toFloat() / maxOf(bitmap.width, bitmap.height))
        if (scale >= 1f) return bitmap
        return android.graphics.Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    }
}
