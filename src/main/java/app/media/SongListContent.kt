/*
 * Passes a song list to `z.e_2.X`, in one of two modes chosen by the constructor. Each mode builds
 * a `SongRowContent` from the songs, style, reference value and either a `DateFormat` or a state.
 * That row content is wrapped with `y0.a_2` and passed with `songs.size`. Mode 1 also passes
 * `ItemMapper(2, songs)` as the key argument.
 */
package app.media

import androidx.compose.runtime.MutableState
import java.text.DateFormat

class SongListContent : Function1<z.e_2, Unit> {
    val mode: Int
    val songs: List<Song3>
    val style: Any
    val referenceValue: Long
    /**
     * A `DateFormat` in mode 0 and a `MutableState` in mode 1; `invoke` casts it according to
     * `mode`.
     */
    val formatOrState: Any

    constructor(songs: List<Song3>, style: ListStyle, referenceValue: Long, dateFormat: DateFormat) {
        mode = 0
        this.songs = songs
        this.style = style
        this.referenceValue = referenceValue
        this.formatOrState = dateFormat
    }

    constructor(songs: List<Song3>, style: ListStyle2, state: MutableState<Any?>, referenceValue: Long) {
        mode = 1
        this.songs = songs
        this.style = style
        this.formatOrState = state
        this.referenceValue = referenceValue
    }

    override fun invoke(row: z.e_2) {
        when (mode) {
            0 -> {
                val size = songs.size
                val rowContent = SongRowContent(songs, style as ListStyle, referenceValue, formatOrState as DateFormat)
                // Passes no key in this mode, and 6 as the last argument where mode 1 passes 4.
                z.e_2.X(row, size, null, y0.a_2(-600437494, rowContent, true), 6)
            }
            else -> {
                val size = songs.size
                val key = ItemMapper(2, songs)
                val rowContent = SongRowContent(songs, style as ListStyle2, formatOrState as MutableState<Any?>, referenceValue)
                z.e_2.X(row, size, key, y0.a_2(263432213, rowContent, true), 4)
            }
        }
    }
}
