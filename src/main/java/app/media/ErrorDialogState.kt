package app.media

/** The iPod sync's error dialog (LoginAttempt): its [message]; a new run of the sync closes it. */
class ErrorDialogState(val message: String)
