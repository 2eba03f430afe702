package app.media

data class Episode(
    val title: String,
    val url: String,
    val duration: Double,
    val show: String,
    val artwork: String?,
    val published: Long?,
    val description: String,
    val author: String,
    val listImage: String?
)
