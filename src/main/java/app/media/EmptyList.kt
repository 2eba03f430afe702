package app.media

/** Kotlin's empty list under the name app.media's Kotlin code reads unqualified. */
val EmptyList: List<Nothing> = emptyList()
