package app.media

import androidx.compose.runtime.Composer

/** The song dialogs of the iPod's library, as their restart lambdas (ComposeActionLambda) call them. */
object TrackDialogsKt {
    /** "Split albums": [onSelect] gets the changes that join the ticked albums. */
    @JvmStatic fun SplitAlbumsDialog(session: DeviceSession, onDismiss: () -> Unit, onSelect: Function1<*, *>, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { SplitAlbums(session, onDismiss, c1.fn(onSelect)) }

    /** "Edit song" / "Edit N songs": [onSave] gets the songs and the changes. */
    @JvmStatic fun EditSongsDialog(tracks: List<*>, onDismiss: () -> Unit, onSave: Function2<*, *, *>, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { EditSongs(tracks, onDismiss, c1.fn(onSave)) }
}
