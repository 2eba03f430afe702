package app.media

/** An artist row, as a selection toggles it (ToggleSelectionAction mode 2). */
interface SelectionChoice
