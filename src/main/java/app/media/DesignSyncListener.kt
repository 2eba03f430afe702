package app.media

import org.json.JSONObject

/**
 * Message handler for [IpodWebBridge]. Kind 0 handles sync events
 * (name, payload); any other kind applies the design of a model
 * (generation, finish) on the page.
 */
class DesignSyncListener(
    private val owner: IpodWebBridge,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> handleSync(first as String, second as JSONObject)
            else -> handleDesign(first as String, second as String)
        }
    }

    // Design stored on the device as (model, design JSON); null when missing or unreadable.
    private fun readWearDesign(m: IPodConnection): Pair<String, String>? {
        return try {
            val f = m.designFile()?.takeIf { it.exists() } ?: return null
            val o = JSONObject(f.readText())
            val model = o.getString("model").takeIf { it.matches(Regex("^[a-z0-9]+$")) }
                ?: return null
            Pair(model, o.getJSONObject("design").toString())
        } catch (e: Throwable) { null }
    }

    private fun handleDesign(evt: String, p: String) {
        val c = owner
        val isClassic = ModelCatalog.models.any { it.generation == evt }
        val m = c.connection
        val uiHandler = c.handler

        // A design stored for this very model wins: apply it and stop.
        val watch = readWearDesign(m)
        if (watch != null && watch.first == evt) {
            val js = (
                "(function(){var c=window.ipodCustomizer;if(c)c.wearDesign('" +
                    watch.first +
                    "'," +
                    watch.second +
                    ")})()"
            )
            for (delay in listOf(900L, 2800L)) {
                uiHandler.postDelayed(CallbackRunner(c, js, 0), delay)
            }
            return
        }

        // Saved base/wheel colours: catalogue models wear them themselves, others on classic67.
        m.savedModel?.let { (base, wheel) ->
            val saved = if (isClassic) evt else "classic67"
            val js = (
                "(function(){var c=window.ipodCustomizer;if(c)c.wear('" +
                    saved + "',{base:'" + base + "',wheel:'" + wheel + "'})})()"
            )
            for (delay in listOf(900L, 2800L)) {
                uiHandler.postDelayed(CallbackRunner(c, js, 1), delay)
            }
            if (!isClassic) return
        }

        if (!isClassic) {
            // Only when a finish was given.
            if (p.isEmpty()) return
            val fam = Strings.family(m.model)
            // On the nano 3g "black" is shown as graphite.
            val palette = when (val raw = if (fam == "nano3g" && p == "black") "graphite" else p) {
                "yellow" -> "gold"
                "u2" -> "black"
                "white" -> "white"
                "stainless" -> "silver"
                else -> raw
            }
            // nano 1g-5g wheels follow the case: black for black/graphite, white otherwise.
            val wheel = when (fam) {
                "nano1g", "nano2g", "nano3g", "nano4g", "nano5g" ->
                    if (p == "black" || p == "graphite") "black" else "white"
                else -> null
            }
            val cmd = (
                "(function(){var a=window.ipodAppearance;if(a)a.set(" + JSONObject.quote(palette) +
                    ",{device:true" + (if (wheel != null) ",wheel:'" + wheel + "'" else "") +
                    "})})()"
            )
            // Drop the runs still pending from the previous call before scheduling new ones.
            for (r in c.pendingApply) uiHandler.removeCallbacks(r)
            c.pendingApply = (ArrayList<Runnable>().apply {
                for (delay in listOf(600L, 2500L)) {
                    val r = CallbackRunner(c, cmd, 2)
                    uiHandler.postDelayed(r, delay); add(r)
                }
            })
        } else if (m.savedModel == null) {
            // Select the model tab, then click the finish matching the given one.
            val sel = (if (evt == "video5") "[data-video-finish=\"" else "[data-finish=\"") + p + "\"]"
            val js = (
                "(function(){var t=document.querySelector('[data-model=\"" + evt +
                    "\"]');if(!t)return false;if(!t.classList.contains('is-active'))t.click();" +
                    "setTimeout(function(){var f=document.querySelector(" + JSONObject.quote(sel) +
                    ");if(f){var c=window.ipodCustomizer;if(c)c.standardChosen('" + evt +
                    "',{device:true});f.click();}},250);return true})()"
            )
            uiHandler.post { c.removeRememberedChoice(evt, p) }
            for (delay in listOf(600L, 2500L)) {
                uiHandler.postDelayed(CallbackRunner(c, js, 3), delay)
            }
        }
    }

    // Sync events: start, failures that were not cancellations, the pending
    // completion callback, then forwarding of every event.
    private fun handleSync(evt: String, p: JSONObject) {
        val c = owner
        if (evt == "syncStart") c.onSyncStart?.invoke()
        if (evt == "syncDone" && !p.optBoolean("ok", true) && !p.optBoolean("cancelled")) {
            c.onSyncError?.invoke(p.optString("message"))
        }
        if (evt == "syncDone" && c.syncPending) {
            c.syncPending = false
            c.onSyncDoneError?.invoke(p.optString("message"))
        }
        c.sendEvent(evt, p)
    }
}
