package app.media

/** The suspend task class under the name the write list gives its source. */
typealias LibraryTask = app.ui2.LibraryTask

/** A touch on the YouTube player counts as a reset: a pause right after it is the user's own, not retried. */
var YouTubeHost.lastTouchTime: Long
    get() = lastResetTime
    set(value) { lastResetTime = value }

/** Writes a flag that may be unknown (null) into [state]. */
fun setBooleanState(state: androidx.compose.runtime.MutableState<Any?>, value: Boolean?) { state.value = value }

/** The fade step under the argument names the page-ready check passes (kind 0). */
fun AnimationRunner(
    activity: com.zalvimex.studio.MainActivity, target: android.view.View, cornerRadius: Long,
    listener: ViewRemoveAction, forceAnimation: Boolean, container: android.view.ViewGroup,
): AnimationRunner = AnimationRunner(activity, target, cornerRadius, listener, forceAnimation, container, 0)
