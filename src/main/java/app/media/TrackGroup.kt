package app.media

/** Songs shown together under their first one, which heads the group. */
class TrackGroup(val header: Track2, val items: List<Track2>)
