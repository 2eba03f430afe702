package app.media

import androidx.compose.runtime.MutableState

// The code reads and writes its states (Compose's MutableState) by their accessors' names.
fun MutableState<Any?>.getValue(): Any? = value
fun MutableState<Any?>.setValue(newValue: Any?) { value = newValue }
