package app.media

/** A group picked in the import step ([group]'s items go to the iPod) with what was chosen for it. */
internal class ChosenItem(val group: ItemsGroup, val data: Any?)
