// Stand-in: the short name the code gives lifecycle's ProcessLifecycleOwner: the started/resumed counts, the
// pause/stop-sent flags and the registry (field i, whose c dispatches an event) that the code reads and drives.
package androidx.lifecycle

class g0_2 : LifecycleOwner {
    @JvmField var d = 0
    @JvmField var e = 0
    @JvmField var f = true
    @JvmField var g = true
    @JvmField val i = Registry(this)

    override val lifecycle: Lifecycle get() = i

    class Registry(owner: LifecycleOwner) : LifecycleRegistry(owner) {
        fun c(event: Lifecycle.Event) = handleLifecycleEvent(event)
    }
}
