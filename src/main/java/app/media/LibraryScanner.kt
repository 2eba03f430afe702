package app.media

/** What reads the phone's picked music folder, as the library screens name it. */
typealias LibraryScanner = MusicTreeScanner
