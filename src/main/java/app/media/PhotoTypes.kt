package app.media

import org.json.JSONObject

/** How a thumbnail format lays its pixels out in an .ithmb file. */
enum class PhotoPacking { RGB565_LE, RGB565_BE, I420, UYVY }

/** One image of an iPod's Photo Database, with its thumbnails ([PendingUpload]). */
typealias PhotoImage = PendingUpload
val PhotoImage.id: Int get() = videoBits
/** Seconds since 1970, when known. */
var PhotoImage.timestamp: Long? get() = errCode; set(value) { errCode = value }
var PhotoImage.name: String get() = audioKbps; set(value) { audioKbps = value }
@Suppress("UNCHECKED_CAST")
val PhotoImage.thumbnails: ArrayList<PhotoThumbnail> get() = attempts as ArrayList<PhotoThumbnail>

/** One stored thumbnail of an image: its format, where its pixels start in [fileName] and its size. */
data class PhotoThumbnail(
    val formatId: Int, val offset: Int, val size: Int, val height: Int, val width: Int, val isRGB565: Boolean, val fileName: String,
)

/** The iPod's photos as one album for the page. */
data class PhotoListing(val albumName: String, val tracks: ArrayList<PhotoTrack>)

/** Photos added to and removed from the iPod in one transfer ([WriteCounts]). */
typealias SyncCounts = WriteCounts
val WriteCounts.verified: Int get() = added

/** The photo transfer's page events (syncStart, syncProgress, syncDone). */
object EventBridge {
    fun postSyncEvent(type: String, data: JSONObject) {
        IPodSync.trackStore?.invoke(type, data)
    }
}

/** UI text in the app's language, as the photo writer calls it with named languages. */
internal fun s(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)
