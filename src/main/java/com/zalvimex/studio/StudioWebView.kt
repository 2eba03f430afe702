/*
 * Receives JSON messages that the hosted web page posts through a JavaScript interface and turns
 * them into native actions. Both entry points re-post their work onto the view's main handler
 * before touching anything, because JavaScript interface methods are invoked on a background
 * thread. postMessage parses the text once, switches on its "type" field and mostly forwards to
 * the view's studio model, which holds playback, library, radio, settings and device state. The
 * "command" type branches again on a "kind" field. Replies reach the page as events sent through
 * the model, and several commands persist small settings in shared preferences.
 */
package com.zalvimex.studio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import app.media.EqualizerBands
import app.media.IPodPhotoWriter
import app.media.IPodSync
import app.media.IpodSync
import app.media.LanguageSettings
import app.media.Localizer
import app.media.MediaUtils2
import app.media.applyGains
import app.media.applyParametric
import app.media.armEndOfTrackStop
import app.media.create
import app.media.playlistStore
import app.media.scanning
import app.media.setCurrentPlaybackState
import app.media.stopping
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

/** The studio web view is the embedded web view that hosts the page; the bridge is its JS interface. */
typealias StudioWebView = app.media.EmbeddedWebView

/**
 * Bridge holds no state of its own besides the view; every action reads the view's studio model at
 * the moment the message runs, so messages that arrive while the model is null are dropped.
 */
class Bridge(val view: StudioWebView) {
    /**
     * Entry point the page calls with one JSON text per message; the Log call runs on the calling
     * thread, everything else is deferred to the main thread in arrival order.
     */
    @JavascriptInterface fun postMessage(json: String) {
        Log.d("StudioWebView", "Bridge: $json")
        view.mainHandler.post {
            // A message that is not valid JSON is silently discarded; returning from the posted
            // block ends only this message.
            val m = try { JSONObject(json) } catch (e: Exception) { return@post }
            when (m.optString("type")) {
                "ready" -> {
                    // La pagina è pronta: si nasconde il player incorporato e si sblocca la pagina.
                    view.studioModel?.let { model ->
                        model.embeddedPlayer.let {
                            // Hiding the overlay and the embedded player's web view before
                            // anything else hands the screen to the page.
                            it.overlayVisible = false
                            it.webView?.visibility = View.GONE
                        }
                        // The guard on window.ipodOS keeps the script from failing if the page has
                        // not defined that object.
                        model.webView?.runJavascript("window.ipodOS && window.ipodOS.setHold(false)")
                        // The loader is attached before toggles and equalizer are sent, and
                        // readyAction and onResume run last, once the page already holds the
                        // current settings.
                        model.pageLoader.attach(model.webView)
                        model.sendToggles()
                        model.sendEqualizer()
                        model.readyAction?.invoke()
                        model.onResume()
                    }
                }
                "playerFrame" -> {
                    // Every field except "type" is copied as-is, so values keep their org.json
                    // types, and a JSON null arrives as JSONObject.NULL rather than Kotlin null.
                    val rect = mutableMapOf<String, Any?>()
                    m.keys().forEach { if (it != "type") rect[it] = m.get(it) }
                    view.studioModel?.updateVideoRect(rect)
                }
                "press" -> view.studioModel?.playFeedback(m.optString("action", ""))
                "log" -> Log.d("StudioWebView", "JS: ${m.optString("message")}")
                "error" -> Log.e("StudioWebView", "JS error: ${m.optString("message", "Unknown error")}")
                "tick" -> {
                    // A missing "clicker" flag counts as true.
                    val clicker = m.optBoolean("clicker", true)
                    view.studioModel?.playClick(clicker)
                }
                "store" -> {
                    // Clearing wipes the whole "page_store" preference file, and commit writes it
                    // synchronously on the main thread.
                    if (m.optBoolean("clear")) {
                        MediaUtils2.appContext
                            ?.getSharedPreferences("page_store", Context.MODE_PRIVATE)
                            ?.edit()?.clear()?.commit()
                    } else {
                        // An empty or missing key ignores the message; a JSON null value is passed
                        // on as a Kotlin null instead of the text that optString would produce.
                        m.optString("key").takeIf { it.isNotEmpty() }?.let { key ->
                            val value = if (m.isNull("value")) null else m.optString("value")
                            MediaUtils2.storePage(key, value)
                            // Le icone dell'automotive sono cambiate: si ricaricano i nodi.
                            if (key == "ipod.carIcons") {
                                // Storing the "ipod.carIcons" key refreshes the root, radio and
                                // ipod car nodes so they pick up the new icons.
                                Localizer.refreshCarNode("root")
                                Localizer.refreshCarNode("radio")
                                Localizer.refreshCarNode("ipod")
                            }
                        }
                    }
                }
                "ui" -> {
                    // Both known UI actions are accepted and do nothing; any other action is
                    // likewise ignored.
                    when (m.optString("action")) {
                        "exitFullscreen" -> {}
                        "lockState" -> {}
                    }
                }
                "photoView" -> view.studioModel?.photoViewCallback?.invoke(m.optBoolean("active", false))
                "request" -> {
                    // Same copy as for player frames: all fields but "type" become the request
                    // parameters.
                    val params = mutableMapOf<String, Any?>()
                    m.keys().forEach { if (it != "type") params[it] = m.get(it) }
                    view.studioModel?.requestMedia(params)
                }
                "command" -> {
                    // Azioni native chiamate dalla pagina. Un comando non previsto si ignora.
                    val params = mutableMapOf<String, Any?>()
                    // A missing or non-string "kind" returns from the let block, so the command
                    // does nothing.
                    m.keys().forEach { if (it != "type") params[it] = m.get(it) }
                    view.studioModel?.let { model ->
                        when (params["kind"] as? String ?: return@let) {
                            "statusBar" -> model.statusBarCallback?.invoke(params["shown"] as? Boolean ?: true)
                            "levelling" -> model.musicLibrary.setLevelling(params["on"] == true)
                            "language" -> {
                                // The language is saved first, then connected devices are
                                // relabelled, and the page is reloaded last so it renders in the
                                // new language.
                                LanguageSettings.setLanguage(model.context, params["language"] as? String)
                                val deviceManager = model.deviceManager
                                if (deviceManager.devices.isNotEmpty()) {
                                    // Relabelling happens only when at least one device is known
                                    // and a label provider is set; the provider is called to
                                    // produce the label.
                                    deviceManager.labelProvider?.let { deviceManager.applyLabel(it()) }
                                }
                                val reload = { model.reloadPage() }
                                val languageCallback = model.languageCallback
                                // When a language callback exists it receives the reload lambda
                                // and decides when to run it; otherwise the page reloads right
                                // away.
                                if (languageCallback != null) languageCallback(reload) else reload()
                            }
                            "chrome" -> {
                                // The list can come as a Kotlin list or, when taken from the
                                // parsed message, as a JSONArray, which is unpacked element by
                                // element.
                                val hide = params["hide"] as? List<*>
                                    ?: (params["hide"] as? JSONArray)?.let { array ->
                                        (0 until array.length()).map { array.opt(it) }
                                    }
                                // Non-string entries are dropped and a missing list yields an
                                // empty set, so "chrome" with no "hide" field hides nothing.
                                model.setHiddenChrome(hide?.filterIsInstance<String>()?.toSet() ?: emptySet())
                            }
                            "importFiles" -> {
                                val generation = model.generation ?: ""
                                // The parameters are set before the import action runs so the
                                // action can read them from the model.
                                model.importFilesParams = mapOf(
                                    "kind" to "import",
                                    "ticket" to 0,
                                    "generation" to generation,
                                )
                                model.importFilesAction?.invoke()
                            }
                            "importRom" -> model.importRomAction?.invoke()
                            "rotation" -> {
                                // Defaults when a flag is absent or not a boolean: free rotation
                                // on, video and covers off.
                                val free = params["free"] as? Boolean ?: true
                                val video = params["video"] as? Boolean ?: false
                                val covers = params["covers"] as? Boolean ?: false
                                model.rotationCallback?.invoke(free, video, covers)
                            }
                            "look" -> (params["look"] as? String)?.let { model.lookCallback?.invoke(it) }
                            "theme" -> (params["theme"] as? String)?.let {
                                // The theme is written asynchronously with apply, then sendTheme
                                // pushes it to the page.
                                model.context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE)
                                    .edit().putString("theme", it).apply()
                                model.sendTheme()
                            }
                            "openConsole" -> model.consoleType.value = "gbasp"
                            "openNES" -> model.setKeyboardSource("nes.html")
                            "openSNES" -> model.setKeyboardSource("snes.html")
                            "openSPFullScreen" -> model.setKeyboardSource("sp.html")
                            "openGameBoy" -> model.setKeyboardSource("gameboy.html")
                            "openGameGear" -> model.setKeyboardSource("gamegear.html")
                            "shop" -> {
                                // Only the "classic67" and "video5" generations map to a shop code
                                // ("7" and "5"); any other value gives null.
                                val gen = mapOf(
                                    "classic67" to "7", "video5" to "5",
                                )[params["generation"] as? String]
                                // The base address is picked by the current language, with the
                                // English one for any language not listed, and a fixed source tag
                                // is always appended.
                                val builder = Uri.parse(
                                    when (LanguageSettings.language) {
                                        "it" -> "https://shop.example/configura/"
                                        "fr" -> "https://shop.example/fr/configurer/"
                                        "nl" -> "https://shop.example/nl/samenstellen/"
                                        "es" -> "https://shop.example/es/configurar/"
                                        else -> "https://shop.example/en/configure/"
                                    }
                                ).buildUpon().appendQueryParameter("utm_source", "stonepod")
                                // Generation and colour are added only for a mapped generation;
                                // the colour must be exactly "#" plus six hex digits, so "#1A2B3C"
                                // becomes front=1A2B3C while "1A2B3C" or "#FFF" are left out.
                                if (gen != null) {
                                    builder.appendQueryParameter("gen", gen)
                                    val front = (params["color"] as? String)
                                        ?.takeIf { it.matches(Regex("^#[0-9a-fA-F]{6}$")) }
                                    if (front != null) {
                                        builder.appendQueryParameter(
                                            "front", front.substring(1)
                                        )
                                    }
                                }
                                // NEW_TASK is added because the model's context is not assumed to
                                // be an activity.
                                model.context.startActivity(
                                    Intent(Intent.ACTION_VIEW, builder.build())
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                            }
                            "converter" -> model.converterAction?.invoke()
                            "radioRecents" -> {
                                // Recents are loaded from the "radio.recents" list and each track
                                // is converted to a JSON object before being sent back as one
                                // array.
                                val data = JSONObject()
                                val recents = model.radioSource.loadTracks("radio.recents")
                                data.put("recents", JSONArray().also { array ->
                                    recents.forEach { array.put(JSONObject(it.toJson())) }
                                })
                                model.sendEvent("radioRecents", data)
                            }
                            "radioFavorite" -> {
                                // The favorites event is posted, so it goes out after this message
                                // finishes, and the car radio node is refreshed to match.
                                model.radioSource.saveFavorite(params)
                                model.mainHandler.post { model.sendRadioFavorites() }
                                Localizer.refreshCarNode("radio")
                            }
                            "keyboard" -> {
                                // The keyboard opens only when "open" is exactly true; missing
                                // title and text become empty strings.
                                val open = params["open"] == true
                                val title = params["title"] as? String ?: ""
                                val text = params["text"] as? String ?: ""
                                model.keyboardCallback?.invoke(open, title, text)
                            }
                            "lastfm" -> model.lastfmAction?.invoke()
                            "listenbrainz" -> model.listenbrainzAction?.invoke()
                            "presentation" -> {
                                // The mode is echoed back to the page, defaulting to "normal".
                                val mode = params["mode"] as? String ?: "normal"
                                model.sendEvent("presentation", JSONObject().apply { put("mode", mode) })
                            }
                            "recognize", "recognizeCancel" -> {
                                // Both recognition commands answer at once with a result whose
                                // "ok" field is false.
                                val data = JSONObject().apply {
                                    put("ok", false)
                                    put("error", "")
                                }
                                model.sendEvent("recognized", data)
                            }
                            "postcard" -> {}
                            "immersive" -> {
                                // Both flags default to false when absent or not booleans.
                                val on = params["on"] as? Boolean ?: false
                                val model2 = params["model"] as? Boolean ?: false
                                model.immersiveCallback?.invoke(on, model2)
                            }
                            "newPlaylist" -> {
                                // The name is trimmed, so a name of only spaces creates no
                                // playlist.
                                val name = (params["name"] as? String)?.trim() ?: ""
                                if (name.isNotEmpty()) model.musicLibrary.playlistStore.create(name)
                            }
                            "renameIPod" -> model.renameIpod(params["name"] as? String ?: "")
                            "designSaved" -> (params["design"] as? JSONObject)?.let { design ->
                                (params["id"] as? String)?.let { id ->
                                    model.deviceManager.saveDesign(id, design.toString())
                                }
                            }
                            "connection" -> model.deviceManager.connectionAction?.invoke()
                            "stats" -> model.scope.launch { model.sendStats() }
                            "photos" -> {
                                // The photo source defaults to "phone".
                                val source = params["source"] as? String ?: "phone"
                                model.pickPhotos(source)
                            }
                            "shareImages" -> model.shareImages(params["images"])
                            "equalizer" -> {
                                val preset = params["preset"] as? String
                                val gains = params["gains"] as? JSONArray
                                val bands = params["bands"] as? JSONArray

                                // Parametric mode builds bands from the "bands" array; otherwise a
                                // preset with a gains array applies those gains, and a preset
                                // alone selects a stored preset. No preset means no change.
                                if (preset == "parametric") {
                                    val list = EqualizerBands.parseJsonBands(bands)
                                    // Music library and radio get the same curve so switching
                                    // source keeps the sound, and the page is then sent the new
                                    // equalizer state.
                                    model.musicLibrary.audioEffects.applyParametric(list)
                                    model.radioSource.audioEffects.applyParametric(list)
                                    model.sendEqualizer()
                                } else if (preset != null && gains != null) {
                                    // Gains arrive as JSON numbers and are narrowed to floats, one
                                    // per band in array order.
                                    val list = (0 until gains.length()).map { gains.getDouble(it).toFloat() }
                                    model.musicLibrary.audioEffects.applyGains(list)
                                    model.radioSource.audioEffects.applyGains(list)
                                    model.sendEqualizer()
                                } else if (preset != null) {
                                    model.setPreset(preset)
                                }
                            }
                            "crossfade" -> {
                                // Seconds are clamped to 0..10, so 15 becomes 10 and -3 becomes 0;
                                // a missing value means 0.
                                val seconds = (params["seconds"] as? Number)?.toInt() ?: 0
                                val gapless = params["gapless"] as? Boolean ?: false
                                model.crossfadeSeconds = seconds.coerceIn(0, 10)
                                val library = model.musicLibrary
                                library.crossfadeSeconds = model.crossfadeSeconds.coerceIn(0, 10)
                                library.gapless = gapless
                                // The library's crossfader and the imported library queue, if any,
                                // are given the same clamped value as the model.
                                library.crossfader.seconds = library.crossfadeSeconds
                                model.importedLibrary.queue?.crossfadeSeconds = model.crossfadeSeconds.coerceIn(0, 10)
                            }
                            "volume" -> {
                                // The level is clamped to 0..1 and defaults to 0.5; with a stream
                                // maximum of 15, 0.5 gives index 7.
                                val level = ((params["value"] as? Number)?.toDouble() ?: 0.5).coerceIn(0.0, 1.0)
                                // A running volume fade is cancelled first so it cannot override
                                // the level set here.
                                if (model.volumeFade != null) model.cancelVolumeFade()
                                val audioManager = model.audioManager
                                // Flag 0 changes the volume without showing the system volume UI,
                                // and coerceAtLeast(1) means even level 0 leaves index 1, never
                                // silence.
                                audioManager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    (level * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).toInt().coerceAtLeast(1),
                                    0,
                                )
                            }
                            "podcastFollowed" -> (params["shows"] as? JSONArray)?.let {
                                // The followed shows are kept as raw JSON text in the "car"
                                // preferences.
                                model.context.getSharedPreferences("car", Context.MODE_PRIVATE)
                                    .edit().putString("podcastFollowed", it.toString()).apply()
                            }
                            "gbSave" -> {
                                val file = params["file"] as? String
                                val data = params["data"] as? String
                                // The save data arrives as Base64 text and is decoded before
                                // writing.
                                val bytes = if (data != null) Base64.decode(data, Base64.DEFAULT) else null
                                // Writing happens only with a file name, decoded bytes and a name
                                // that passes isRelativeName.
                                if (file != null && bytes != null && isRelativeName(file)) {
                                    MediaUtils2.saveFile(model.context, file, bytes)
                                }
                            }
                            "toggle" -> {
                                val key = params["name"] as? String
                                val on = params["on"] as? Boolean
                                if (key != null && on != null) {
                                    // The toggle is persisted under its own name, and the haptics
                                    // and clicker toggles are also mirrored into the live model
                                    // fields.
                                    model.context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                                        .edit().putBoolean(key, on).apply()
                                    if (key == "haptics") model.hapticsSettings.enabled = on
                                    if (key == "clicker") model.clickerEnabled = on
                                }
                            }
                            "hapticStrength" -> (params["level"] as? String)?.let { model.hapticsSettings.setStrength(it) }
                            "battery" -> model.refreshBattery(false)
                            "quiz" -> model.sendQuiz()
                            "openNotes" -> {
                                // The first installed candidate with a launch intent wins, checked
                                // in list order; if none is installed, a store page for a notes
                                // app is opened instead.
                                val pm = model.context.packageManager
                                val candidates = listOf(
                                    "com.samsung.android.app.notes", "com.google.android.keep",
                                    "com.microsoft.office.onenote", "com.miui.notes",
                                    "com.coloros.note", "com.oneplus.note", "com.huawei.notepad",
                                )
                                val launch = candidates
                                    .firstNotNullOfOrNull { pm.getLaunchIntentForPackage(it) }
                                    ?: Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.keep")
                                    )
                                // NEW_TASK is required to start an activity from a non-activity
                                // context, and a failed start is swallowed so the message handler
                                // keeps running.
                                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                try {
                                    model.context.startActivity(launch)
                                } catch (e: Exception) {
                                }
                            }
                            "importPlaylist" -> {
                                // importAction is optional; when it is null nothing happens.
                                model.musicLibrary.importAction?.invoke()
                            }
                            "consoleFlat" -> {
                                // Riconfermare la stessa pagina non la ricostruisce.
                                val target = params["page"] as? String ?: "gameboy.html"
                                // The page defaults to "gameboy.html", and the console page holds
                                // a pair of page name and query string.
                                val current = model.consolePage.value?.first
                                if (current != target) {
                                    // The query always starts with host=full; rom and name are
                                    // added only for a non-empty ROM url, URL-encoded so a url "a
                                    // b.gb" becomes rom=a+b.gb, and resume=1 only when "resume" is
                                    // exactly true.
                                    val query = StringBuilder("host=full")
                                    (params["rom"] as? JSONObject)?.let { rom ->
                                        val url = rom.optString("url")
                                        if (url.isNotEmpty()) {
                                            query.append("&rom=").append(URLEncoder.encode(url, "UTF-8"))
                                            query.append("&name=").append(URLEncoder.encode(rom.optString("name"), "UTF-8"))
                                            if (params["resume"] == true) query.append("&resume=1")
                                        }
                                    }
                                    model.consolePage.value = target to query.toString()
                                }
                            }
                            "serverSettings" -> {
                                val context = model.context
                                // NEW_TASK is added only when the context is not an activity, as
                                // Android requires for such a start.
                                context.startActivity(
                                    Intent(context, ServerSettingsActivity::class.java).apply {
                                        if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                )
                            }
                            "cancelSync" -> {
                                // Annulla la sincronizzazione in corso o il trasferimento delle foto;
                                // altrimenti chiede di fermare la scansione.
                                val syncJob = IPodSync.syncJob
                                // Cancelling follows a fixed priority: an active sync job, then
                                // the photo transfer job, then an ongoing scan.
                                if (syncJob != null && IPodSync.syncing) {
                                    syncJob.cancel()
                                } else {
                                    val photoJob = IPodPhotoWriter.job
                                    if (photoJob != null) {
                                        photoJob.cancel()
                                    } else {
                                        val scanning = IpodSync.scanning
                                        // A scan is not cancelled directly; setting the stopping
                                        // flag asks it to stop.
                                        if (scanning) IpodSync.stopping = true
                                        // With nothing cancellable left, the page gets a localized
                                        // progress detail saying the operation can no longer be
                                        // cancelled.
                                        if (!scanning) model.sendEvent("syncProgress", JSONObject().apply {
                                            put("detail", Localizer.localized(
                                                "Quasi finito: non si può più annullare",
                                                "Almost done: it can no longer be cancelled",
                                                "Bijna klaar: annuleren kan niet meer",
                                            ))
                                        })
                                    }
                                }
                            }
                            "syncBackground" -> model.syncInBackground = true
                            "alarm" -> model.alarmAction?.invoke()
                            "alarmCancel" -> {
                                // The page is told the alarm is cancelled right after the
                                // scheduler call.
                                model.alarmScheduler.cancel()
                                model.sendEvent("alarmCancelled", JSONObject())
                            }
                            "alarmStatus" -> {
                                val cfg = model.alarmScheduler.currentConfig()
                                // The status combines whether the alarm is enabled, its hour,
                                // minute and days, and the next trigger the scheduler reports.
                                val data = JSONObject().apply {
                                    put("enabled", model.alarmScheduler.isEnabled())
                                    put("hour", cfg.hour)
                                    put("minute", cfg.minute)
                                    put("days", cfg.days)
                                    put("next", model.alarmScheduler.nextTrigger())
                                }
                                model.sendEvent("alarmStatus", data)
                            }
                            "connectedStats" -> {
                                // Milliseconds become fractional hours: 5,400,000 ms gives 1.5.
                                val hours = model.connectionStats.connectedMillis / 3_600_000.0
                                val data = JSONObject().apply { put("hours", hours) }
                                model.sendEvent("connectedStats", data)
                            }
                            "sleep" -> {
                                // Values that are not Ints count as 0.
                                val minutes = (params["minutes"] as? Int) ?: 0
                                val seconds = (params["seconds"] as? Int) ?: 0
                                val library = model.musicLibrary
                                // End-of-track stop is set or cleared from the message, and arming
                                // is posted to the library's handler.
                                library.stopAtEndOfTrack = params["endOfTrack"] == true
                                if (library.stopAtEndOfTrack) library.mainHandler.post { library.armEndOfTrackStop() }
                                // Seconds take precedence over minutes: 30 seconds starts a 30 s
                                // timer, while minutes 15 with seconds 0 starts 900 s.
                                if (seconds > 0) model.sleepTimer.start(seconds) else model.sleepTimer.start(minutes * 60)
                            }
                            "fullscreen" -> model.fullscreenAction?.invoke()
                            "engraving" -> model.pageLoader.attach(model.webView)
                        }
                    }
                }
                "player" -> {
                    // Il resto del messaggio è l'argomento del comando.
                    val command = m.optString("command", "")
                    // command and generation are taken out of the message, and every remaining
                    // field except "type" becomes the command's parameters.
                    val generation = m.optString("generation", "")
                    val params = mutableMapOf<String, Any?>()
                    m.keys().forEach {
                        if (it != "type" && it != "command" && it != "generation") params[it] = m.get(it)
                    }
                    view.studioModel?.handleCommand(command, generation, params)
                }

            }
        }
    }

    /**
     * Receives the page's playback state as JSON and applies it to the view on the main thread.
     */
    @JavascriptInterface fun handlePlayerState(json: String) {
        view.mainHandler.post { view.setCurrentPlaybackState(json) }
    }

    /**
     * Accepts only non-empty names without a leading slash or backslash and with no ".." segment
     * under either separator, so "saves/a.sav" passes, "a/../b" and "/tmp/x" fail, and "..x"
     * passes because only a whole ".." segment is rejected.
     */
    private fun isRelativeName(name: String): Boolean {
        if (name.isEmpty() || name.startsWith("/") || name.startsWith("\\")) return false
        return name.split('/', '\\').none { it == ".." }
    }
}
