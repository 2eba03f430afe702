package app.media

import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * Bundles a JSON object, the IPodEntry list, raw database bytes and a Long-keyed entry map.
 */
class LibrarySnapshot(val json: JSONObject, val entries: ArrayList<IPodEntry>, val database: ByteArray, val index: HashMap<Long, IPodEntry>)
