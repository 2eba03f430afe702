package app.media

class StampedItems(
    val stamp: String,
    val createdAt: Long,
    @Volatile var expiresAt: Long,
    val items: List<Any>,
)
