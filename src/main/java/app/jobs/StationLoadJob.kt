package app.jobs

import app.media.RadioSource
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope

/** Fetches the radio stations of the country [code] in the background, so the next look finds them cached. */
fun StationLoadJob(
    radio: RadioSource, @Suppress("UNUSED_PARAMETER") fallback: List<String>, code: Any?, country: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?, @Suppress("UNUSED_PARAMETER") kind: Int,
): suspend CoroutineScope.() -> Unit = {
    radio.refreshCountry(
        "/stations/bycountrycodeexact/" + URLEncoder.encode(country, "UTF-8") + "?order=clickcount&reverse=true&limit=150&hidebroken=true",
        country, code.toString(),
    )
}
