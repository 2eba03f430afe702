/*
 * Calls onError on every playback error and ignores the error details.
 */
package app.media

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlayerErrorListener(private val onError: () -> Any?) : Player.Listener {
  override fun onPlayerError(error: PlaybackException) { onError() }
}
