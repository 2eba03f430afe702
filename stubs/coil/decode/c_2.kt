// Stand-in: an R8-merged project lambda under the short name the code gives it (it sits in coil's package, but coil
// has no such class): kind 3 is the stop button's action during an iPod write, which cancels the write.
package coil.decode

import android.content.Context

class c_2(@Suppress("UNUSED_PARAMETER") context: Context, private val kind: Int) : () -> Any? {
    override fun invoke(): Any {
        if (kind == 3) app.media.IPodSync.syncJob?.cancel()
        return Unit
    }
}
