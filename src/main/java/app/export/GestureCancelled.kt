package app.export

/** Sent on a drag's cancel signals when its gesture was cancelled. */
object GestureCancelled
