package app.media

import gallery.GalleryStore
import kotlinx.coroutines.CoroutineScope

/** Sends the page the phone's photos (the "photos" event), launched by the model's pickPhotos. */
class PhotosTask(private val bridge: IpodWebBridge, @Suppress("UNUSED_PARAMETER") continuation: Any?, private val mode: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PhoneSummaryTask(mode, bridge).run()
}

/** The page's addresses of the phone's photos: the picked ones by position, else the newest 2000 by id. */
@Suppress("UNCHECKED_CAST")
fun GalleryStore.photoUrls(): List<String> =
    (GalleryPhotoUrlsCoroutine(this, null, 0) as Function2<Any?, Any?, Any?>).invoke(null, null) as List<String>
