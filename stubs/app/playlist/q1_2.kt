// Stand-in: the short name of Compose UI's composition locals holder; l is LocalLayoutDirection.
package app.playlist

import androidx.compose.ui.platform.LocalLayoutDirection

object q1_2 {
    @JvmField val l = LocalLayoutDirection
}
