// Stand-in: the code's short name for Android Compose's AndroidImageBitmap.
package j1

import android.graphics.Bitmap
import androidx.compose.ui.graphics.AndroidImageBitmap

class h_2(bitmap: Bitmap) : AndroidImageBitmap(bitmap)
