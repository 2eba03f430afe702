package app.media

/** One row of a browse menu: its label, the request it opens or the action it runs. */
class MenuItem(
    @JvmField val label: String,
    val request: Map<String, Any?>? = null,
    val action: String? = null,
    val disabled: Boolean = false,
    val artist: String? = null,
    val artwork: String? = null,
) {
    constructor(label: String, request: Map<String, Any?>?, subtitle: String? = null, coverUrl: String?) :
        this(label, request, null, false, subtitle, coverUrl)
    constructor(label: String, value: String) : this(label, null, value)
    constructor(title: String, action: Map<String, Any?>) : this(title, action, null)
    constructor(title: String, subtitle: String? = null, params: Map<String, Any?>? = null) :
        this(title, params, null, false, subtitle)
}
