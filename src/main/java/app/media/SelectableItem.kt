package app.media

/** An item a list lets the user pick (a server playlist): its id and name. */
interface SelectableItem {
    val id: String
    val name: String
}
