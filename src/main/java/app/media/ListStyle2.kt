package app.media

import androidx.compose.ui.graphics.Color

/** How SongListContent's selectable rows look: the colour of a ticked box. */
data class ListStyle2(val checkedColor: Color = Color(0xFF0071E3))
