package app.media

// The screen's names for members that the player and the iPod hold under other names.

/** The YouTube player is released once its web view is gone. */
val YouTubeHost.released: Boolean get() = webView == null
var YouTubeHost.playRequested: Boolean
    get() = wantsPlay
    set(value) { wantsPlay = value }

/** Only songs count in the iPod's song total: videos, podcasts and audiobooks are skipped. */
val Track2.skipped: Boolean get() = isVideo || isPodcast || isAudiobook
