package app.media

/** A trip the user can start; its id goes to the depart handler. */
class Trip(@JvmField val id: String)
