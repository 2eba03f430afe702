// Stand-in: another short name the code gives Compose's MutableInteractionSource; j() makes one.
package app.ipod

import androidx.compose.foundation.interaction.MutableInteractionSource

typealias j = MutableInteractionSource

fun j(): MutableInteractionSource = MutableInteractionSource()
