// Stand-in: the name DialogHost gives Compose's PopupPositionProvider (where the popup window goes).
package app.compose.dialog

typealias DialogContent = androidx.compose.ui.window.PopupPositionProvider
