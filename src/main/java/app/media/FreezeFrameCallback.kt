package app.media

/** Run once a frozen frame has been captured (shown or not). */
typealias FreezeFrameCallback = () -> Unit
