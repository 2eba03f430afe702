package app.media

import com.zalvimex.studio.MainActivity

/** The alarm's radio: the stations it can wake with (the radio's favourites and recents) and the one chosen. */
class RadioController(private val activity: MainActivity) {
    val favourites: ArrayList<SourceTrack> = activity.studioModel.radio.loadTracks("radio.favorites")
    val recents: ArrayList<SourceTrack> = activity.studioModel.radio.loadTracks("radio.recents")

    /** Makes the station at [url] the alarm's sound, under its name. */
    fun choose(url: String?) {
        url ?: return
        val station = (favourites + recents).firstOrNull { it.streamUrl == url }
        activity.onSoundPicked(url to (station?.title ?: url))
    }
}
