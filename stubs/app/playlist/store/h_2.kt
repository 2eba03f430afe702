// Plain stand-in: datatransport's EventInternal (an event to send) under its short name.
package app.playlist.store

open class h_2
