package app.media

/** An album cover row, as a selection toggles it (ToggleSelectionAction mode 1). */
interface SelectionRow
