package playback

/** The add menu's pickers under the name its entries give them: each is a launcher of the activity's pickers. */
typealias Playback = d.j
