package app.media

/** A song of a selection list that the list toggles as itself (SelectionToggle kind 1): the iPod bin's entries. */
interface MediaEntry
