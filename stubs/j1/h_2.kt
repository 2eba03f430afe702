// Stand-in: Compose's ImageBitmap over an android.graphics.Bitmap (Android's AndroidImageBitmap).
package j1

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces

class h_2(@JvmField val a: Bitmap) : ImageBitmap {
    override val width: Int get() = a.width
    override val height: Int get() = a.height
    override val colorSpace: ColorSpace get() = ColorSpaces.Srgb
    override val hasAlpha: Boolean get() = a.hasAlpha()
    override val config: ImageBitmapConfig get() = ImageBitmapConfig.Argb8888
    override fun readPixels(buffer: IntArray, startX: Int, startY: Int, width: Int, height: Int, bufferOffset: Int, stride: Int) =
        a.getPixels(buffer, bufferOffset, stride, startX, startY, width, height)
    override fun prepareToDraw() = a.prepareToDraw()
}
