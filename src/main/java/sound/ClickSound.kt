package sound

/** The click sound under the name the bridge uses. */
typealias ClickSound = audio.LoadState
