@file:JvmName("FlagExtensions")
package app.media

import androidx.compose.runtime.MutableState

/** Sets a flag state, as the activity's tasks call it on the state. */
fun MutableState<in Boolean>.setFlag(value: Boolean) = Strings.setFlag(this, value)
