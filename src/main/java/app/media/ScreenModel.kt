package app.media

import kotlinx.coroutines.CoroutineScope

/** A picker screen's model: the scope its imports run in, which ends with the screen. */
class ScreenModel(@JvmField val scope: CoroutineScope)
