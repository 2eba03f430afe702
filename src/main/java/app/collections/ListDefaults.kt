package app.collections

/** Kotlin's empty list under the name the screens add it by. */
object ListDefaults {
    @JvmField val value: List<Nothing> = emptyList()
}
