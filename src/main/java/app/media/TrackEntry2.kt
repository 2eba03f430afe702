/*
 * Pairs a Track2 with a nullable TrackTags and an integer index.
 */
package app.media

class TrackEntry2(val track: Track2, val fromPlaylist: TrackTags?, val index: Int)
