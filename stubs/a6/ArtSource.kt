// Stand-in: another short name the code gives Compose's Image(bitmap) (as a6.g_2.d).
package a6

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap

@Composable
fun ArtSource(bitmap: ImageBitmap, modifier: Modifier) = Image(bitmap, null, modifier)
