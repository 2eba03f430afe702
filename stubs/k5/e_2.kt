// Stand-in: one short-named class holding the code's pair factory (W), Size packing (g), LazyColumn (d),
// Trace.beginSection (m) and the font file mapping (M).
package k5

import android.content.Context
import android.net.Uri
import android.os.Trace
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import c1.compose
import c1.mod
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object e_2 {
    @JvmStatic fun W(first: Any?, second: Any?): z6.g_2 = z6.g_2(first, second)

    @JvmStatic fun g(width: Float, height: Float): Long = c1.packFloats(width, height)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun d(
        modifier: Any?, state: Any?, contentPadding: Any?, verticalArrangement: Any?, horizontalAlignment: Any?,
        flingBehavior: Any?, reverseLayout: Boolean, content: Any?, composer: Composer, changed: Int,
    ) = compose(composer) {
        LazyColumn(
            modifier = mod(modifier),
            state = state as LazyListState? ?: rememberLazyListState(),
            contentPadding = contentPadding as PaddingValues? ?: PaddingValues(0.dp),
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement as Arrangement.Vertical? ?: if (reverseLayout) Arrangement.Bottom else Arrangement.Top,
            horizontalAlignment = horizontalAlignment as Alignment.Horizontal? ?: Alignment.Start,
            flingBehavior = flingBehavior as FlingBehavior? ?: ScrollableDefaults.flingBehavior(),
        ) { c1.fn<(Any?) -> Any?>(content).invoke(z.ListScopeRef(this)) }
    }

    @JvmStatic fun m(sectionName: String) = Trace.beginSection(sectionName)

    /** Maps the font file behind [uri] read-only, or null when it cannot be opened. */
    @JvmStatic fun M(context: Context, uri: Uri): ByteBuffer? = try {
        context.contentResolver.openFileDescriptor(uri, "r", null)?.use { pfd ->
            FileInputStream(pfd.fileDescriptor).use { stream ->
                val channel = stream.channel
                channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            }
        }
    } catch (e: java.io.IOException) {
        null
    }

    /** The emoji metadata read from the font file's bytes; the stand-in keeps the buffer itself. */
    @JvmStatic fun O(buffer: ByteBuffer): Any = buffer
}
