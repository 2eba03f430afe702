package app.media

/** A directory query for a country's stations; [kind] 2 lists them by popularity. */
class StationQuery(val country: String, val kind: Int)
