/*
 * Wraps a tree Uri as a FileBackend, printed as Tree(uri=…).
 */
package app.media

import android.net.Uri

data class TreeUri(
  val uri: Uri,
) : FileBackend() {

  override fun toString(): String = "Tree(uri=$uri)"
}
