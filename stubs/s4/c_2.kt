// Stand-in: datatransport's TransportBackend under its short name (a decorates an event before it is stored).
package s4

fun interface c_2 {
    fun a(event: app.playlist.store.h_2): app.playlist.store.h_2
}
