package app.media

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.json.JSONObject

/** The lookups' HTTP access: a plain client for downloads and MusicBrainz's throttled JSON fetch. */
object Network {
    val okHttpClient: OkHttpClient = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).followRedirects(true).build()

    suspend fun fetchWithRetry(url: String, report: (String) -> Unit): JSONObject? = framed { MusicBrainzClient.fetchWithRetry(url, report, it) }
}
