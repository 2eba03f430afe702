package app.media

/** A folder, as a selection toggles it (ToggleSelectionAction's other modes). */
interface MediaFolder
