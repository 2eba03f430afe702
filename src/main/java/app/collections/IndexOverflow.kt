package app.collections

/** Kotlin's index-overflow failure (the standard library keeps its own internal). */
internal fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
