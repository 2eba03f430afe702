/*
 * Function object whose role depends on kind. Kind 0 casts its argument to IPodImport and returns
 * true only while connected for audio encoded exactly "wav" or "aiff". Any other kind passes a
 * connection-status text and the receiver to i2.s_2.d, then calls i2.s_2.e, and returns Unit.
 */
package app.media

class IpodStatusFilter(
    val connected: Boolean,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val item = p1 as IPodImport
            connected && item.kind == "audio" && item.encoding in setOf("wav", "aiff")
        }

        else -> {
            val receiver = p1 as i2.u_2
            i2.s_2.d(
                Strings.localized(
                    if (connected) "iPod collegato" else "Collega il tuo iPod",
                    if (connected) "iPod connected" else "Connect your iPod",
                    if (connected) "iPod aangesloten" else "Sluit je iPod aan"
                ), receiver
            )
            i2.s_2.e(receiver, 0)
            Unit
        }
    }
}
