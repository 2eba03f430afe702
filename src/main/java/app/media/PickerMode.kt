package app.media

/** What the iPod picker offers: nothing, or choosing a folder or device. */
enum class PickerMode { NONE, CHOOSE }
