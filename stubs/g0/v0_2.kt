// Stand-in: an R8-merged project lambda under the short name the code gives it (it sits in a library's package, which
// has no such class): kind 1 is the missing-covers scan, which tells [onStart] and lists the iPod's songs without a cover.
package g0

import app.media.IPodConnection
import kotlinx.coroutines.CoroutineScope

class v0_2(
    private val connection: IPodConnection, private val onStart: () -> Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?, private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind != 1) throw IllegalArgumentException("kind $kind")
        onStart()
        return connection.songs.filter { !it.stats.hasArtwork }
    }
}
