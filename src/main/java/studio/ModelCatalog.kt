package studio

import app.media.IpodModel

/** The iPod models the page can draw, as the library task looks a pending model up by id. */
object ModelCatalog {
    val entries: List<IpodModel> get() = IpodModel.entries
}
