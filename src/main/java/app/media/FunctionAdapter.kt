/*
 * Packs seven different callbacks into one two-argument function, chosen by caseIndex. Two values
 * are captured at construction and two arrive per call. Case 0 reads a byte range through an
 * IPodConnection and case 1 handles a slider drag. Cases 2–5 forward to composables with a
 * Composer. The last case handles a track reference, marking the track active and queuing a tag
 * update to PlaybackState.
 */
package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.compose.ComposableLambda
import app.ui.DragFinish
import app.ui.MutableFloatState
import app.ui.SliderState
import kotlin.jvm.internal.Ref

class FunctionAdapter : Function2<Any?, Any?, Any?> {
    private val caseIndex: Int
    private val firstArg: Any?
    private val secondArg: Any?

    constructor(firstArg: Any?, secondArg: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Same as the three-argument constructor; arity is accepted but not stored.
     */
    constructor(firstArg: Any?, secondArg: Any?, @Suppress("UNUSED_PARAMETER") arity: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val instance = firstArg as IPodConnection
                val backend = secondArg as FileBackend
                val path = first as String
                val length = second as Int
                // Passes offset 0 with the requested length.
                return instance.readRange(backend, path, 0L, length)
            }

            1 -> {
                val state = firstArg as SliderState
                val valuePx = secondArg as MutableFloatState
                val finish = first as DragFinish
                val by = second as Float
                // The drag amount is applied only at an edge: a positive drag while position is at
                // or below 0, or a negative one at or beyond maxPosition. Elsewhere nothing
                // happens.
                if (
                    if (by > 0f) {
                        state.position.current <= 0
                    } else {
                        state.position.current >= state.maxPosition.current
                    }
                ) {
                    BackupScreens.setFloatState(valuePx, valuePx.current + by)
                    finish.onFinished()
                }
                return Unit
            }

            2 -> {
                val options = firstArg as List<*>
                val onSelect = secondArg
                val composer = first as Composer
                @Suppress("UNCHECKED_CAST")
                Strings.OptionList(options, onSelect as Function1<Int, Unit>, composer, updateChangedFlags(49))
                return Unit
            }

            3 -> {
                val text = firstArg as String
                val onClick = secondArg as ComposableLambda
                val composer = first as Composer
                Strings.Section(text, onClick, composer, updateChangedFlags(49))
                return Unit
            }

            4 -> {
                val c = firstArg as IpodModel
                val onSelect = secondArg
                val composer = first as Composer
                @Suppress("UNCHECKED_CAST")
                DeviceSelector(c, onSelect as Function1<IpodModel, Unit>, composer, updateChangedFlags(1))
                return Unit
            }

            5 -> {
                val text = firstArg as String
                val icon = secondArg
                val composer = first as Composer
                @Suppress("UNCHECKED_CAST")
                ActionTitle(text, icon as Function0<Unit>, composer, updateChangedFlags(1))
                return Unit
            }

            else -> {
                val positionRef = firstArg as Ref.IntRef
                @Suppress("UNCHECKED_CAST")
                val tracks = secondArg as List<Track2>
                val index2 = first as Int
                val ref = second as TrackRef
                // The counter is shared by every invocation; it is incremented first, so the first
                // call publishes 1.
                val position = ++positionRef.element
                PlaybackState.nullFlow.value = position

                // With no handle, an "offline" label or one matching musicBrainzPattern returns
                // before the track is marked active. With a handle, the track is always marked.
                if (ref.handle == null) {
                    if (ref.label == "offline" || MusicBrainzPatterns.musicBrainzPattern.matches(ref.label)) {
                        return Unit
                    }

                    PlaybackState.activeSet.add((tracks[index2] as Track2).trackId)
                } else {
                    PlaybackState.activeSet.add((tracks[index2] as Track2).trackId)
                }

                val handle = ref.handle
                if (handle != null) {
                    val track = tracks[index2] as Track2
                    val currentInfo = track.info
                    // A new artist is offered only to fill a blank track artist.
                    val metadataForText = handle.artist.takeIf {
                        track.artist.isBlank() && it.isNotBlank()
                    }

                    val p = TrackTags(
                        trackId = track.trackId,
                        title = handle.title.takeIf {
                            // The title is replaced only when useTitle is set and the new title is
                            // non-blank and different.
                            handle.useTitle && it.isNotBlank() && it != track.title
                        },
                        artist = metadataForText,
                        album = handle.album.takeIf {
                            track.album.isBlank() && it.isNotBlank()
                        },
                        albumArtist = handle.albumArtist.takeIf {
                            // Skipped when it would equal the effective artist, which is the newly
                            // filled one if any, else the track's.
                            currentInfo.albumArtist.isBlank() && it.isNotBlank() && it != (metadataForText ?: track.artist)
                        },
                        year = handle.year.takeIf { currentInfo.year == 0 && it > 0 },
                        trackNumber = handle.trackNumber.takeIf { currentInfo.trackNumber == 0 && it > 0 },
                    )
                    // Nothing is queued when p holds nothing beyond the trackId.
                    val update = if (p == TrackTags(trackId = track.trackId)) null else p
                    if (update != null) {
                        val record = TrackEntry2(tracks[index2] as Track2, update, index2)
                        val listeners = PlaybackState.listeners
                        // Inserted at the position CoverArtLookup.countAtMost computes from index2
                        // and the indices of existing entries. The cast requires every listener to
                        // be a TrackEntry2.
                        listeners.add(
                            CoverArtLookup.countAtMost(
                                index2,
                                listeners.map { listener -> (listener as TrackEntry2).index },
                            ),
                            record,
                        )
                        // The same record is also appended to callbacks.
                        PlaybackState.callbacks.add(record)
                    }
                }
                return Unit
            }
        }
    }
}
