package app.media

/** How far opening the iPod has come, as the connect button and the iPod sheet show it. */
enum class SheetState { NONE, OPENING, READING, CHOOSE, ALLOW }

/** The connect button's status, under the name the screen gives it. */
typealias ChecklistIssue = SheetState

/** One stored size of a photo. */
typealias PhotoVariant = PhotoThumbnail
