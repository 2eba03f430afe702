package app.media

/** A volume entry whose file IpodSync.resolveTrackInfo reads (a [TrackEntry]), as its continuation frame keeps it. */
abstract class UriTask
