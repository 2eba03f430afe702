package app.media

/** A suspending action with a display name. */
class NamedAction(val name: String, val action: suspend () -> Any?)
