package app.media

import org.json.JSONObject

// Pages through an "Items" listing using StartIndex/Limit.
internal fun <T : Any> mediaServerPager(
    client: EmbyClient,
    path: String,
    query: Map<String, String>,
    mapItem: (JSONObject) -> T?,
) = { startIndex: Int, limit: Int ->
    val json = client.getJson(
        path,
        query + mapOf(
            "StartIndex" to startIndex.toString(),
            "Limit" to limit.toString(),
            "EnableUserData" to "false",
        ),
    )
    val items = JsonArrays.toList(json.optJSONArray("Items"))
    val total = json.optInt("TotalRecordCount", -1)
    PageResult(items.mapNotNull(mapItem), if (total >= 0) total else null, items.size)
}

// Pages through a "Metadata" listing using the X-Plex-Container headers.
internal fun <T : Any> plexPager(
    client: PlexClient,
    path: String,
    query: Map<String, String>,
    mapItem: (JSONObject) -> T?,
) = { startIndex: Int, limit: Int ->
    val json = client.getJson(
        path,
        query + mapOf(
            "X-Plex-Container-Start" to startIndex.toString(),
            "X-Plex-Container-Size" to limit.toString(),
        ),
    )
    val items = JsonArrays.toList(json.optJSONArray("Metadata"))
    val total = json.optInt("totalSize", -1)
    PageResult(items.mapNotNull(mapItem), if (total >= 0) total else null, items.size)
}

// Drops a finished index from the pending set, reports what is still pending, then forwards the result.
internal fun <T, R : Any> pendingResultHandler(
    pending: LinkedHashSet<Int>,
    items: List<T>,
    onPendingChanged: (List<T>) -> Unit,
    onResult: (Int, R) -> Unit,
) = { index: Int, result: R ->
    pending.remove(index)
    onPendingChanged(pending.map { items[it] })
    onResult(index, result)
}
