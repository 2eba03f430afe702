// Stand-in: the name DialogHost gives Compose's PopupProperties.
package app.compose.dialog

typealias DialogProperties = androidx.compose.ui.window.PopupProperties
