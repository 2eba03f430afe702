// Plain stand-in: datatransport's TransportRuntime (clocks, scheduler, uploader, work initializer) under the code's short name.
package app.playlist.store

class n_2(eventClock: p5.g_2, uptimeClock: p5.g_2, scheduler: a5.e_2, uploader: b5.h_2, initializer: b5.i_2)
