package app.media

/** A menu row as the import report builds it: its label, request, action, artist and artwork. */
fun MenuRow(label: String, request: Map<String, Any?>?, action: String?, artist: String?, artwork: String?) =
    MenuItem(label, request, action, false, artist, artwork)
