// Stand-in: Compose's SoftwareKeyboardController under the short name BackgroundJob imports.
package app.playlist

typealias u2_2 = c2.u2_2
