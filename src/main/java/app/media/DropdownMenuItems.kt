/*
 * Emits the items of a dropdown menu as a Compose content lambda, written directly against the
 * Composer API. When expanded is true it shows Shuffle and Play next. Otherwise it shows a
 * collapsed Play next, Add to Now Playing and, when the device allows it, an Info item. Each click
 * handler is cached in the composition slot table. It is rebuilt only when its Playback argument
 * changes, so recomposition hands the same lambda instance to DropdownMenuItem.
 */
package app.media

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import playback.Playback

/**
 * Implementing Function3 of ColumnScope, Composer and Int lets an instance be passed wherever a
 * ColumnScope composable content lambda is expected.
 */
class DropdownMenuItems(
    val shuffle: Playback,
    val playNext: Playback,
    val addToNowPlaying: Playback,
    val device: ISystem,
    context: Context,
    val expanded: MutableState<Boolean>,
    val show: MutableState<Boolean>,
    val showInfo: MutableState<AlbumInfo?>,
    newName: MutableState<AlbumInfo?>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Remembered values come back as Any?, so each one is cast to a click lambda before it is
     * handed to DropdownMenuItem.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped only when the composer allows skipping and the changed bits masked
        // with 0x11 equal 16, that is, bit 4 set and bit 0 clear.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (expanded.value) {
            // Each startReplaceGroup is paired with an endReplaceGroup in the same branch. The
            // distinct integer keys keep the slots of the expanded and collapsed branches apart.
            composer.startReplaceGroup(1726336196)
            val shuffleText = MenuLabels.shuffleLabel
            composer.startReplaceGroup(1856809710)
            val shuffleChanged = composer.changed(shuffle)
            var onShuffle = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, as on first composition. Together with
            // the changed check, this builds the handler once and again only when shuffle is a
            // different object.
            if (shuffleChanged || onShuffle === Composer.Empty) {
                // The trailing int differs for each item, from 2 to 5, and is passed unchanged to
                // MediaPickerAction.
                onShuffle = MediaPickerAction(shuffle, show, 2)
                composer.updateRememberedValue(onShuffle)
            }
            composer.endReplaceGroup()
            DropdownMenuItem(shuffleText, onShuffle as () -> Unit, null, null, null, false, null, null, composer, 6, 508)

            val playNextText = MenuLabels.playNextLabel
            composer.startReplaceGroup(1856819708)
            val playNextChanged = composer.changed(playNext)
            var onPlayNext = composer.rememberedValue()
            if (playNextChanged || onPlayNext === Composer.Empty) {
                onPlayNext = MediaPickerAction(playNext, show, 3)
                composer.updateRememberedValue(onPlayNext)
            }
            composer.endReplaceGroup()
            DropdownMenuItem(playNextText, onPlayNext as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1726994202)
            val playNextText = MenuLabels.collapsedPlayNextLabel
            composer.startReplaceGroup(1856829272)
            val playNextChanged = composer.changed(playNext)
            var onPlayNext = composer.rememberedValue()
            if (playNextChanged || onPlayNext === Composer.Empty) {
                onPlayNext = MediaPickerAction(playNext, show, 4)
                composer.updateRememberedValue(onPlayNext)
            }
            composer.endReplaceGroup()
            DropdownMenuItem(playNextText, onPlayNext as () -> Unit, null, null, null, false, null, null, composer, 6, 508)

            val addText = MenuLabels.addToNowPlayingLabel
            composer.startReplaceGroup(1856837008)
            val addChanged = composer.changed(addToNowPlaying)
            var onAdd = composer.rememberedValue()
            if (addChanged || onAdd === Composer.Empty) {
                onAdd = MediaPickerAction(addToNowPlaying, show, 5)
                composer.updateRememberedValue(onAdd)
            }
            composer.endReplaceGroup()
            DropdownMenuItem(addText, onAdd as () -> Unit, null, null, null, false, null, null, composer, 6, 508)

            // The group wraps the condition, so the slot layout around it stays the same whether
            // or not the Info item appears.
            composer.startReplaceGroup(1856843091)
            // The Info item is emitted only when headerMagic is false and getPlayableKind() is not
            // "hashab".
            if (!device.headerMagic && device.getPlayableKind() != "hashab") {
                val infoText = MenuLabels.infoLabel
                composer.startReplaceGroup(1856852204)
                var onInfo = composer.rememberedValue()
                // Unlike the other handlers, this one has no changed check, so it is created once
                // per slot and never rebuilt.
                if (onInfo === Composer.Empty) {
                    onInfo = StateSetter(show, showInfo, 4)
                    composer.updateRememberedValue(onInfo)
                }
                composer.endReplaceGroup()
                DropdownMenuItem(infoText, onInfo as () -> Unit, null, null, null, false, null, null, composer, 54, 508)
            }
            composer.endReplaceGroup()
            composer.endReplaceGroup()
        }
    }
}
