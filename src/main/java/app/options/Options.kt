package app.options

/** The options a dialog changed, waiting to be saved. */
typealias Options = android.content.SharedPreferences.Editor
