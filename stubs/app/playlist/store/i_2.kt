// Stand-in: datatransport's TransportContext under its short name (a: the backend's name).
package app.playlist.store

class i_2(@JvmField val a: String?)
