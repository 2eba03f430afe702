package app.util

/** A server image path as the covers keep it; null when there is none. */
fun toAbsoluteUrl(path: String): String? = path.ifEmpty { null }
