/*
 * Acts as one single-argument function whose behaviour is picked by the field code. Each code
 * casts the argument to its own expected type, and a mismatch throws ClassCastException. The cases
 * build keys, normalized names, placeholder text, hex strings, labels, a drawing and playlist
 * fetches. Unknown codes fall through to a Song5 title.
 */
package app.media

import androidx.compose.ui.graphics.drawscope.DrawScope
import java.util.Locale

internal class ValueMapper(private val field: Int) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? = when (field) {
        0 -> {
            // Side effect: sets the store's pendingSync flag each time this case runs.
            PlayerStateStore.pendingSync = true
            EffectDisposer(0)
        }
        1 -> run {
            // The NUL character separates artist and album so the two parts cannot run together
            // into the same key.
            val album = (value as AlbumItem).album
            "${album.artist}\u0000${album.album}"
        }
        2 -> "?"
        3 -> (value as String).let { "$it = ?" }
        // Names starting with a letter map to 0 and all others to 1; an empty string throws.
        4 -> (value as String).let { if (it[0].isLetter()) 0 else 1 }
        5 -> value as String
        6 -> (value as PeqBand).let {
            String.format(
                Locale.ROOT,
                "%s:%s:%s",
                EqualizerBands.formatGain(it.freq),
                EqualizerBands.formatGain(it.gain),
                EqualizerBands.formatGain(it.q),
            )
        }
        7 -> {
            val items = value as i2.u_2
            i2.s_2.d(Strings.localized("Abbassa la tastiera", "Lower the keyboard", "Toetsenbord omlaag"), items)
        }
        8 -> "?"
        9 -> (value as TrackItem).name
        // Two-digit lowercase hex; a negative byte prints as its unsigned value, so -1 gives ff.
        10, 19, 23 -> String.format("%02x", value as Byte)
        11 -> (value as Triple<*, *, *>).first as CharSequence?
        12 -> Unit
        // Example: "  My   Song " becomes "my song".
        13 -> (value as Track).title
            .lowercase(Locale.ROOT).trim().replace(Regex("\\s+"), " ")
        // Gives the text after the last dot, or the whole name when there is no dot, so
        // "Track.MP3" gives "mp3".
        14 -> (value as DiskChild).let { it.name.substringAfterLast('.', it.name) }
            .lowercase(Locale.ROOT)
        15 -> (value as ItemInfo).artist
        16 -> (value as ItemInfo).album
        17 -> (value as ItemInfo).title
        18 -> (value as String).replace(Regex("[/\\\\:*?\"<>|]"), "_").trim()
        20 -> {
            val context = value as i2.u_2
            FeatureFlags.defaultServices
            i2.s_2.d("Focus", context)
        }
        21 -> Unit
        22 -> run {
            val scope = value as DrawScope
            // Triangle pointing up, filling the canvas.
            val path = j1.p0_2.h()
            path.d(i1.f_2.d(scope.c()) / 2, 0f)
            path.c(i1.f_2.d(scope.c()), i1.f_2.b(scope.c()))
            path.c(0f, i1.f_2.b(scope.c()))
            path.a.close()
            DrawScope.Z(scope, path, Colors.Spacing, null, 60)
        }
        24 -> EmbyClient.fetchItems(
            client = value as EmbyClient,
            extraParams = mapOf(
                "IncludeItemTypes" to "Playlist",
                "Recursive" to "true",
                "MediaTypes" to "Audio",
            ),
        ) { it.name }
        25 -> PagedFetcher.fetchPaged(
            1_000,
            ResultFetcher(value as PlexClient, "playlists", mapOf("playlistType" to "audio"), { it.title }, 3),
        )
        26, 27 -> (value as Album).name
        else -> (value as Song5).title
    }
}
