package app.media

/** The phone's picked and indexed media, as the page's model names it; [gallery.GalleryStore] carries it. */
typealias MediaIndex = gallery.GalleryStore
typealias MediaIndexLoader = gallery.MediaIndexLoader
