package app.media

/** The YouTube player's posted steps (0 settles its bounds and fades it in, 2 plays again): DelayedViewAction. */
typealias PlayerRunnable = DelayedViewAction

/** The session the YouTube player plays for (set by its host). */
class PlayerSession
