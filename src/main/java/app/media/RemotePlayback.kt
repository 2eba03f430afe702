package app.media

/** Hand-off of a source to a cast receiver; hand-off is not offered, so playback stays local and nothing is kept. */
class RemotePlayback
