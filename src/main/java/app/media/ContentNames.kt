package app.media

// The Compose lambdas, renderers and frames name these by other names; each name here hands on to the one that does the work.

/** The facades IpodScreenKt.kt and IpodScreensKt.kt make for Java, as Kotlin code names them. */
typealias IpodScreenKt = IpodScreenCalls
typealias IpodScreensKt = IpodScreensCalls

/** DeferredAction3's picks under the name the pickers give them: 2 closes the menu and hands on the picked colour, 8 keeps the codec. */
typealias SelectAction = DeferredAction3

/** CollectionToggler's kind 1 under the segmented choice's name: picks albums or songs and clears the search. */
typealias ChoiceAction = CollectionToggler

/** The add menus' entries open the activity's pickers: MediaPickerAction by kind. */
fun MenuItemClick(launcher: d.j?, menu: androidx.compose.runtime.MutableState<Boolean>, kind: Int): () -> Unit = { MediaPickerAction(launcher, menu, kind).invoke() }

/** Whether the iPod keeps the compressed iTunesCDB of the nano 5G and later. */
val IPodConnection.headerMagic: Boolean get() = dbNeedsRewrite

/** The add menu's last entry: StateSetter2's [kind] 4 closes the menu ([show] false) and sets [target] true. */
fun StateSetter(show: androidx.compose.runtime.MutableState<Boolean>, target: androidx.compose.runtime.MutableState<*>, kind: Int): () -> Unit = {
    StateSetter2(show, target, kind).invoke()
}

/** The about row's privacy and feedback buttons: MenuAction's cases 16 and 17. */
typealias ActivityClick = MenuAction

/** A copy's bit rate in kbps as the iPod's database keeps it; 0 when unknown. */
fun bitrateKbps(track: Track2): Int = track.stats.bitrate

/** The welcome hero's payload: a page of the welcome flow. */
typealias HeroPayload = WelcomePageData
val WelcomePageData.didConnectWithDevice: Boolean get() = connect
val WelcomePageData.screenText: String get() = iconEmoji

/** A server album's header detail: its artist. */
val Album.detail: String get() = artist

/** The lazy lists' other key lambdas: ItemKey's keys. */
typealias TrackKey = ItemKey
typealias EntryKey = ItemKey
typealias KeySelector = ItemKey

/** The names of the iPod's own playlists, as its database lists them. */
fun IPodConnection.getPlaylists(): List<String> = databaseBytes?.let { ITunesDB.parse(it).playlists.map { list -> list.first } }.orEmpty()

/** The names of the app's playlists. */
fun IPodConnection.getLocalPlaylists(): List<String> = app.playlist.store.PlaylistStore(context.filesDir).loadPlaylists().map { it.name }
