/*
 * Immutable record of a file's path, size, category and optional SHA-256 hash.
 */
package app.media

data class FileRecord(val path: String, val size: Long, @JvmField val category: String, val sha256: String?)
