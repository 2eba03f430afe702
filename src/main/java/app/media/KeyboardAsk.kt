/*
 * Immutable title, text and sequence number, with data-class equality and copying.
 */
package app.media

data class KeyboardAsk(val title: String, val text: String, val seq: Int)
