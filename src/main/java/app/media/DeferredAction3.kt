package app.media

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import java.text.NumberFormat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Azione senza argomenti su tre valori catturati: [kind] sceglie quale operazione eseguire.
 */
class DeferredAction3(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : () -> Unit {

    /**
     * The arguments are reordered into host, scope, loading with kind 4, which matches the casts
     * in actorRefresh.
     */
    constructor(scope: CoroutineScope, host: IPodConnection, loading: MutableState<*>) :
        this(host, scope, loading, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Each kind casts its three values when it runs, so a mismatch throws ClassCastException
        // only at invoke time. Any kind other than 0 to 13 takes the else branch.
        when (kind) {
            0 -> open(first as IPodConnection, second as UsbManager, third as UsbDevice)
            1 -> renderGalleryPhoto(first as b8.d_2, second as n0.b4_2, third as () -> Unit)
            2 -> hideSheet(first as (String) -> Any?, second as String, third as MutableState<Boolean>)
            3 -> saveChoice(first as SourceCodec, second as SharedPreferences, third as MutableState<SourceCodec>)
            4 -> actorRefresh(first as IPodConnection, second as CoroutineScope, third as MutableState<*>)
            5 -> advance(first as List<*>, second as () -> Any?, third as MutableState<Int>)
            6 -> shareStats(first as Context, second as Stats, third as IpodWebBridge)
            7 -> waitForMacDecision(
                first as IPodConnection, second as MutableCollection<Any?>, third as MutableState<List<Track2>>,
            )
            8 -> commitOutput(first as OutputCodec, second as Context, third as MutableState<OutputCodec>)
            9 -> persistWriteMode(first as String, second as MutableCollection<Any?>, third as MutableState<String>)
            10 -> applyLocal(first as (List<*>) -> Any?, second as List<*>, third as MutableState<Boolean>)
            11 -> openAuth(first as () -> Any?, second as Context, third as LastFmClient)
            12 -> signOut(first as LastFmClient, second as () -> Any?, third as MutableState<Any?>)
            13 -> forgetAccount(first as AccountStore, second as () -> Any?, third as MutableState<Any?>)
            else -> sslVariantForRefresh(
                first as (ArrayList<*>, ByteArray?) -> Any?, second as ArrayList<*>, third as MutableState<ByteArray?>,
            )
        }
    }
}

/** Apre il dispositivo USB scelto. */
private fun DeferredAction3.open(manager: IPodConnection, usbManager: UsbManager, device: UsbDevice) =
    manager.openUsbDevice(usbManager, device)

internal fun DeferredAction3.renderGalleryPhoto(work: b8.d_2, sink: n0.b4_2, onPlaceholder: () -> Unit) =
    Themes.runAsync(work, sink, onPlaceholder)

/** Avvia una coroutine in [scope] sul dispositivo collegato. */
internal fun DeferredAction3.actorRefresh(host: IPodConnection, scope: CoroutineScope, loading: MutableState<*>) {
    // launch returns at once, and requestMusic runs inside the coroutine.
    scope.launch { host.requestMusic(loading) }
}

/** Chiude il foglio e passa la voce scelta a [onDismiss]. */
private fun DeferredAction3.hideSheet(onDismiss: (String) -> Any?, entry: String, showDialog: MutableState<Boolean>) {
    // The sheet flag is cleared before the callback runs.
    IpodSheetContent.assignBoolState(showDialog, false)
    onDismiss.invoke(entry)
}

/** Memorizza il formato scelto nello stato e nelle preferenze. */
private fun DeferredAction3.saveChoice(chosen: SourceCodec, prefs: SharedPreferences, selected: MutableState<SourceCodec>) {
    selected.value = chosen
    // The codec is stored under its constant name, so renaming a constant changes the stored
    // value.
    prefs.edit().putString("format", chosen.name).apply()
}

/** Passa all'elemento successivo, o chiama [onLast] se si è già sull'ultimo. */
private fun DeferredAction3.advance(items: List<*>, onLast: () -> Any?, index: MutableState<Int>) {
    // With an empty list lastIndex is -1, so onLast is never reached and the index keeps
    // increasing.
    if (index.value == items.lastIndex) {
        onLast()
    } else {
        index.value = index.value + 1
    }
}

/** Tiene solo i brani del dispositivo il cui percorso è in [cache]. */
private fun DeferredAction3.waitForMacDecision(
    host: IPodConnection,
    cache: MutableCollection<Any?>,
    cached: MutableState<List<Track2>>,
) {
    cached.value = host.tracks.filter { cache.contains(it.path) }
}

/** Consegna la lista insieme alla copertina corrente. */
private fun DeferredAction3.sslVariantForRefresh(
    onResult: (ArrayList<*>, ByteArray?) -> Any?,
    items: ArrayList<*>,
    coverState: MutableState<ByteArray?>,
) {
    onResult(items, coverState.value)
}

/** Cancella l'accesso a Last.fm: preferenze e file locale. */
internal fun DeferredAction3.signOut(client: LastFmClient, onSignedOut: () -> Any?, session: MutableState<Any?>) {
    client.prefs.edit().clear().apply()
    // The delete runs under the lock so it does not interleave with other holders of the same
    // lock. The session is cleared only afterwards.
    synchronized(LastFmClient.lock) {
        client.cacheFile.delete()
    }
    session.value = null
    onSignedOut()
}

/** Cancella l'account: preferenze, file locale e sessione in memoria. */
internal fun DeferredAction3.forgetAccount(account: AccountStore, onDone: () -> Any?, session: MutableState<Any?>) {
    account.prefs.edit().clear().apply()
    // Same order as signOut, plus clearing the in-memory session before the state.
    synchronized(account.fileLock) {
        account.cacheFile.delete()
    }
    account.session = null
    session.value = null
    onDone()
}

/**
 * Apre nel browser la pagina di autorizzazione di Last.fm con ritorno all'app;
 * gli errori vengono ignorati e [onSignedIn] viene chiamato comunque.
 */
internal fun DeferredAction3.openAuth(onSignedIn: () -> Any?, context: Context, client: LastFmClient) {
    // runCatching swallows every failure, including a missing browser activity. "signInAt" may
    // already be saved by then.
    runCatching {
        // Istante dell'accesso, salvato prima di aprire il browser.
        client.prefs.edit().putLong("signInAt", System.currentTimeMillis()).apply()
        val url = "https://www.last.fm/api/auth/?api_key=YOUR_LASTFM_API_KEY" +
            "&cb=" + URLEncoder.encode("zalvimex://lastfm", "UTF-8")
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
    onSignedIn()
}

/** Memorizza il formato di conversione scelto nello stato e nelle preferenze "ipod_write". */
internal fun DeferredAction3.commitOutput(selected: OutputCodec, context: Context, tag: MutableState<OutputCodec>) {
    tag.value = selected
    context.getSharedPreferences("ipod_write", Context.MODE_PRIVATE)
        .edit().putString("convert_to", selected.id).apply()
}

/** Memorizza il valore scelto e svuota la raccolta collegata. */
internal fun DeferredAction3.persistWriteMode(name: String, coverArt: MutableCollection<Any?>, selected: MutableState<String>) {
    selected.value = name; coverArt.clear()
}

/** Chiude lo stato di avanzamento e passa il risultato a [listener]. */
private fun DeferredAction3.applyLocal(listener: (List<*>) -> Any?, result: List<*>, inProgress: MutableState<Boolean>) {
    inProgress.value = false; listener.invoke(result)
}

/**
 * Crea l'immagine riepilogo delle statistiche e la offre alla condivisione di sistema
 * tramite un file nella cache esposto dal FileProvider.
 */
internal fun DeferredAction3.shareStats(context: Context, s: Stats, lib: IpodWebBridge) {
    // "iPod" is the label used when the model is null.
    val devicemodella = lib.state.model?.name ?: "iPod"
    // The canvas is 1080x1350 px, a 4:5 portrait image.
    val W = 1080; val H = 1350
    val bm = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)
    val c = Canvas(bm)
    // Sfondo a gradiente verticale chiaro.
    c.drawRect(
        0f, 0f, W.toFloat(), H.toFloat(),
        Paint().apply {
            shader = LinearGradient(0f, 0f, 0f, H.toFloat(), -657929, -1840912, Shader.TileMode.CLAMP)
        },
    )
    val nf = NumberFormat.getIntegerInstance()
    // Ordinata corrente, aggiornata anche da drawChartSection.
    val y = Ref.FloatRef()
    y.element = 110f
    c.drawText(Localizer.pick("IL MIO IPOD", "MY IPOD", "MIJN IPOD"), 80f, y.element, headPaint(30f, true, -16748061))
    y.element += 86f
    c.drawText(
        ellipsize(Localizer.pick("La mia musica in numeri", "My music in numbers", "Mijn muziek in cijfers"), headPaint(72f, true, -14869217), W - 160f),
        80f, y.element, headPaint(72f, true, -14869217),
    )
    y.element += 46f
    c.drawText(ellipsize(devicemodella, headPaint(34f, false, -9539981), W - 160f), 80f, y.element, headPaint(34f, false, -9539981))
    y.element += 154f

    // Tre totali affiancati: ogni colonna è larga quanto il suo testo più largo, più 60.
    var x = 80f
    for ((count, label) in listOf(
        s.plays to Localizer.pick("ascolti", "plays", "keer gespeeld"),
        s.hours to Localizer.pick("ore di musica", "hours", "uren"),
        s.tracks to Localizer.pick("brani", "songs", "nummers"),
    )) {
        // toInt truncates fractional values such as hours.
        val value = (count as Number).toInt()
        val numberPaint = headPaint(84f, true, -14869217)
        val text = nf.format(value)
        c.drawText(text, x, y.element, numberPaint)
        c.drawText(label, x, y.element + 42f, headPaint(30f, false, -9539981))
        // If the number is 200 px wide and the label 150 px, the next column starts at 80 + 200 +
        // 60 = 340.
        x = maxOf(numberPaint.measureText(text), headPaint(30f, false, -14869217).measureText(label)) + x + 60f
    }
    y.element += 42f

    drawChartSection(y, c, nf,
        Localizer.pick("Artisti più ascoltati", "Most played artists", "Meest gespeelde artiesten"), s.topArtists)
    y.element -= 20f
    drawChartSection(y, c, nf,
        Localizer.pick("Brani più ascoltati", "Most played songs", "Meest gespeelde nummers"), s.topSongs)

    // Riepilogo e marchio nel piede.
    c.drawText(ellipsize(buildSummaryLine(s), headPaint(28f, false, -9539981), W - 160f), 80f, H - 120f, headPaint(28f, false, -9539981))
    c.drawText("Stonepod", 80f, H - 80f, headPaint(28f, true, -14869217))

    // The fixed name means each share overwrites the previous image.
    val out = File(File(context.cacheDir, "postcards").apply { mkdirs() }, "ipod-numeri.png")
    // The quality value 95 is ignored for PNG, which is lossless.
    FileOutputStream(out).use { bm.compress(Bitmap.CompressFormat.PNG, 95, it) }
    // The authority must match a FileProvider declared with this package name.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", out)
    val intent = Intent(Intent.ACTION_SEND).apply {
        // The read grant lets the receiving app open the content URI.
        type = "image/png"; putExtra(Intent.EXTRA_STREAM, uri); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(Intent.createChooser(intent, Localizer.pick("Il mio iPod in numeri", "My iPod in numbers", "Mijn iPod in cijfers")))
}
