package media

/** The phone's photo and video index, under the package name the model imports it from. */
typealias MediaIndex = gallery.GalleryStore
