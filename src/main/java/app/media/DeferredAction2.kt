/*
 * Holds one of four state updates and runs it on invoke, chosen by caseIndex and applied to two
 * untyped arguments and three Compose MutableState holders. The secondary constructors fix the
 * index: the track-list form with a DeviceSession builds case 2, the five-state form builds case
 * 1, and the general form takes any index. Case 2 turns tracks into IPodImport entries stored in
 * thirdState. Case 1 resets flags and then either calls a(null) on a job or marks IpodSync as
 * stopping. The fallback switches the media kind. invoke returns Unit whenever it completes.
 */
package app.media

import androidx.compose.runtime.MutableState
import java.util.Locale

class DeferredAction2 private constructor(
    private val caseIndex: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val thirdState: MutableState<Any?>
) : Function0<Any?> {
    /**
     * The only constructor that can select case 0 or the fallback branch; it just moves caseIndex
     * to the front.
     */
    constructor(primary: Any?, secondary: Any?, firstState: MutableState<Any?>, secondState: MutableState<Any?>, thirdState: MutableState<Any?>, caseIndex: Int) : this(caseIndex, primary, secondary, firstState, secondState, thirdState)

    constructor (tracks: ArrayList<Any?>, firstState: MutableState<Any?>, secondState: MutableState<Any?>, session: DeviceSession, thirdState: MutableState<Any?>): this(2, tracks, session, firstState, secondState, thirdState)

    constructor (firstState: MutableState<Any?>, secondState: MutableState<Any?>, thirdState: MutableState<Any?>, extraJobState: MutableState<Any?>, jobState: MutableState<Any?>): this(1, extraJobState, jobState, firstState, secondState, thirdState)

    /**
     * Each branch casts primary and secondary to the types its case expects, so a mismatched
     * constructor argument fails with ClassCastException here rather than at construction.
     */
    override fun invoke(): Any? {
        val target = primary
        when (caseIndex) {
            0 -> {
                val callback = target as m7.h_2
                val state = secondary as n0.x5_2
                callback.b(
                    firstState.value as Boolean,
                    state.a(),
                    state.e.g(),
                    Strings.readInt(secondState),
                    thirdState.value as Boolean
                )
            }

            1 -> {
                val extraJobState = target as MutableState<Any?>
                val jobState = secondary as MutableState<Any?>

                // Flags are set before any job is touched, so they change even if a job call
                // throws.
                firstState.value = false
                Strings.setFlag(secondState, true)
                if (thirdState.value as Boolean) (extraJobState.value as w7.f1_2?)?.a(null)
                // When there is no job, comparing scanning with == true also treats a null value
                // as false; only then is IpodSync.stopping set.
                val job = jobState.value as w7.f1_2?
                if (job != null) {
                    job.a(null)
                } else if (IpodSync.scanning == true) {
                    IpodSync.stopping = true
                }
            }
            2 -> {
                    val important = target as ArrayList<Track2>
                leadingPunctuation
                // firstState and secondState change before the loop, so they keep their new values
                // even if a track fails to convert; thirdState receives only the finished list.
                firstState.value = false
                secondState.value = "rockbox"
                    val iterable = important
                val transform = secondary as DeviceSession
                    val list2 = ArrayList<IPodImport>(iterable.size)
                    for (item in iterable) {
                        val track = item as Track2
                        val sync = IPodSync

                        val info = track.info
                        val path = u7.l_2.b1(track.path, '/')
                        // Text after the last dot, lowercased, or empty when there is no dot:
                        // "Song.FLAC" gives "flac".
                        val extension = path.substringAfterLast('.', "").lowercase(Locale.ROOT)
                        // A null session from makeSession gives a size of 0.
                        val size = transform.makeSession()?.size(path) ?: 0L

                        // Listed extensions map to a fixed format. Any other extension, such as
                        // "m4a" or an empty one, chooses by bitrate: 500 or more gives "alac", and
                        // 320 gives "aac".
                        val targetFormat = when (extension) {
                            "aif" ->     "aiff"
                            "mp3" ->     "mp3"
                            "ogg", "oga" ->   "vorbis"
                            "wav" ->      "wav"
                            "aiff" ->   "aiff"
                            "flac" ->    "flac"
                            "opus" ->    "opus"
                            else ->
                                if (info.bitrate >= 500) "alac" else "aac"
                        }
                        // relPath keeps only the text after the last slash, or the whole path when
                        // there is none. durationMs scales seconds by 1000, so 212.5 becomes
                        // 212500.
                        val dl = IPodImport(
                            dlUrl = transform.toUri(path, transform.root),
                            relPath = path.substringAfterLast('/', path),
                            Title = track.title,
                            Artist = track.artist,
                            Album = track.album,
                            Genre = track.genre,
                            Year = info.year,
                            0,
                            durationMs = (track.seconds * 1_000f).toInt(),
                            size = size,
                            type = if (track.video) "video" else "audio",
                            targetFmt = targetFormat,
                            ext = extension
                        )
                        list2.add(dl)
                    }
                    thirdState.value = list2
            }

            else -> {
                val kind = target as String
                val items = secondary as a1.w_2
                // "photos" only sets firstState. Any other kind clears the items and the text
                // state, and sets secondState true only for exactly "video".
                if (kind == "photos") {
                    leadingPunctuation
                    firstState.value = true
                } else {
                    leadingPunctuation
                    firstState.value = false
                    secondState.value = kind == "video"
                    items.clear()
                    thirdState.value = ""
                }
            }
        }
        return Unit
    }
}
