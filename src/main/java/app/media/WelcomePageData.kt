package app.media

import androidx.compose.ui.graphics.Color

// Data for one page of the welcome flow.
data class WelcomePageData(
    val eyebrow: String,
    val title: String,
    val detail: String,
    val iconEmoji: String,
    val tint: Color,
    val image: String?,
    val connect: Boolean,
)
