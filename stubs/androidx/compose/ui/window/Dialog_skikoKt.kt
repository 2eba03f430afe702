// Part of the headless Compose host (no renderer and no window here): Compose's Dialog needs the window's scene to
// put its layer in, which a headless composition lacks. This file takes its place on the class path: the dialog's
// content is composed where the dialog is, so its state, effects and buttons run; nothing is shown.
@file:JvmName("Dialog_skikoKt")

package androidx.compose.ui.window

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color

@Composable
fun Dialog(onDismissRequest: () -> Unit, properties: DialogProperties = DialogProperties(), content: @Composable () -> Unit) = content()

fun getDialogScrimBlendMode(isWindowTransparent: Boolean): BlendMode = if (isWindowTransparent) BlendMode.SrcOver else BlendMode.Multiply

/** The scrim's colour, black at 60 %, as DialogProperties reads it. */
@JvmName("access\$getDefaultScrimColor\$p")
fun defaultScrimColor(): Long = Color.Black.copy(alpha = 0.6f).value.toLong()
