package app.media

import androidx.compose.runtime.Composable

/** Texts of the add menus' entries, as the pickers behind them name them. */
object MenuLabels {
    /** The photos menu: the phone's photo picker, then image files. */
    val firstItem: @Composable () -> Unit = c1.slot2(ViewType.PHOTOS_FROM_PHONE)
    val secondItem: @Composable () -> Unit = c1.slot2(ViewType.PHOTOS_FROM_FILES)

    /** The videos menu: the phone's video picker, then video files. */
    val shuffleLabel: @Composable () -> Unit = c1.slot2(ViewType.VIDEOS_FROM_PHONE)
    val playNextLabel: @Composable () -> Unit = c1.slot2(ViewType.VIDEOS_FROM_FILES)

    /** The songs menu: audio files, a whole folder, and where videos go on an iPod whose library takes them. */
    val collapsedPlayNextLabel: @Composable () -> Unit = c1.slot2(ViewType.CHOOSE_SONGS)
    val addToNowPlayingLabel: @Composable () -> Unit = IpodHelpContent.wholeFolderLabel
    val infoLabel: @Composable () -> Unit = IpodHelpContent.videoDestinationTitle
}
