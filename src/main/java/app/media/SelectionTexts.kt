package app.media

/** The select-all / select-none label in the app's language. */
fun select_deselect(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
