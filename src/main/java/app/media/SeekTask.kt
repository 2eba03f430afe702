package app.media

internal class delayedRemoteCommand(
    private val model: IpodWebBridge,
    private val source: String,
    private val seconds: Double,
) : Runnable {
    /**
     * A late seek is dropped if another source became current. A null generation is sent as an
     * empty string.
     */
    override fun run() {
        // only seek while this source is still the current one
        if (model.currentSource == source) model.sendBridgeCommand(
            "seek", model.generation ?: "", mapOf("source" to source, "seconds" to seconds)
        )
    }
}
