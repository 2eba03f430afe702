package app.media

/** Where sync events for the page go; the same receiver as [IPodSync.trackStore]. */
object BridgeEvents {
    var callback: ((String, org.json.JSONObject) -> Unit)?
        get() = IPodSync.trackStore
        set(value) {
            IPodSync.trackStore = value
        }
}
