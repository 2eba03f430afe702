/*
 * Holds items with a stamp and times; only expiresAt is mutable, and it is volatile.
 */
package app.media

class StampedItems<T>(
    val stamp: String,
    val createdAt: Long,
    @Volatile var expiresAt: Long,
    val items: List<T>,
)
