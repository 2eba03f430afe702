package app.media

/** The YouTube search is the metadata source's client, cache and title cleanup under another name. */
typealias YouTubeSearch = SpotifyMetadataSource
