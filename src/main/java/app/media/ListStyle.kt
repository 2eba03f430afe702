package app.media

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** How SongListContent's plain rows look: the title's size and the detail line's colour. */
data class ListStyle(val titleSize: TextUnit = 16.sp, val detailColor: Color = Color(0xFF8E8E93))
