package app.media

/**
 * The station search SuspendAction's case 9 runs under the name StationLoader: [stationSearchTask] over the radio
 * source's directory for [query], or [fallback]'s list when it finds nothing.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun StationLoader(
    source: RadioSource,
    query: String,
    fallback: () -> Any,
    probeStreams: Boolean,
    region: String,
    continuation: Any?,
): (Any?, Any?) -> Any? = stationSearchTask(source, query, fallback as () -> List<MediaEntry>, probeStreams, region) as (Any?, Any?) -> Any?
