package app.media

/** The list ViewType's focus note reads when it draws; nothing in the code fills it. */
object ListDefaults {
    @JvmField val list: List<Any?> = emptyList()
}
