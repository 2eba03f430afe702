package app.media

// The code reads and writes its states (q0.x0_2, Compose's MutableState) by their accessors' names.
fun q0.x0_2.getValue(): Any? = value
fun q0.x0_2.setValue(newValue: Any?) { value = newValue }
