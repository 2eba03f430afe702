package app.media

/** A bin entry, as a selection toggles it (ToggleSelectionAction mode 0). */
interface SelectionEntry
