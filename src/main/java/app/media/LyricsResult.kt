/*
 * Holds a fetched set of lyric lines plus synced and instrumental flags.
 */
package app.media

data class LyricsResult(val lines: List<LyricLine>, val synced: Boolean, val instrumental: Boolean)
