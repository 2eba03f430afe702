/*
 * Reads the photo URLs from the bridge's gallery on the IO dispatcher, then sends them through the
 * same bridge as a "photos" event with an images array and a localized title.
 */
package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class PhoneSummaryTask(
    private val mode: Int,
    private val repository: IpodWebBridge,
) {
    suspend fun run() {
        val bridge = repository
        val evt = JSONObject()
        val context = bridge.gallery
        val avaliableName = withContext(Dispatchers.IO) {
            context.photoUrls()
        }
        return bridge.sendEvent("photos", evt
            .put("images", JSONArray(avaliableName))
            .put("title", t("Telefono", "Phone", "Telefoon"))
        )
    }
}
