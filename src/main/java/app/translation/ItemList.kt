package app.translation

/** A screen's cached list, emptied once what it listed has changed. */
typealias ItemList = MutableCollection<*>
