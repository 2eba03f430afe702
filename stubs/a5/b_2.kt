// Plain stand-in: datatransport's critical section that stores an event and schedules its upload; this build has no event store or uploader.
package a5

class b_2(
    @JvmField val scheduler: c_2,
    @JvmField val context: app.playlist.store.i_2,
    @JvmField val event: app.playlist.store.h_2,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {}
}
