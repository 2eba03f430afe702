package app.media

/** Texts in the app's language (Italian, English, Dutch). */
typealias LocaleText = Localizer
