package app.compose.dialog

import androidx.compose.runtime.Composable

/** Composable contents that emit nothing. */
object NoOpContent {
    /**
     * Fixed instances, so each use passes the same object on every recomposition.
     */
    val first: @Composable () -> Unit = {}
    val second: @Composable () -> Unit = {}
}
