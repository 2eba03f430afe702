/*
 * Builds suspend tasks on IpodWebBridge for adding and removing sources, Last.fm sign-in, opening
 * links and syncing to the iPod. Each function returns a lambda instead of running the work, so
 * the caller picks the scope it runs in. A null Last.fm user and sync errors become localized
 * messages through onSignedIn or reportError.
 */
package app.media

import android.net.Uri
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun IpodWebBridge.addSourceTask(id: String): suspend CoroutineScope.() -> Unit = {
    sources.add(id)
}

/**
 * Hands the approved token to Last.fm, refreshes the library and tells the user
 * which account Last.fm connected, or that the sign-in was not accepted.
 */
internal fun IpodWebBridge.lastFmSignIn(token: String): suspend CoroutineScope.() -> Unit = {
    val connectedUser = withContext(Dispatchers.IO) {
        // connect runs on the IO dispatcher, off the caller's thread; a null result selects the
        // not-accepted message below.
        app.lastFm.connect(token)
    }

    refreshLibrary()
    onSignedIn?.invoke(
        connectedUser
            ?.let {
                // Strings.select takes the Italian, English and Dutch texts in that order; the
                // user name is appended after the chosen prefix.
                Strings.select(
                    "Last.fm: collegato come ",
                    "Last.fm: signed in as ",
                    "Last.fm: aangemeld als ",
                ) + it
            }
            ?: Strings.select(
                "Last.fm non ha accettato l’accesso: riprova.",
                "Last.fm did not accept the sign-in: try again.",
                "Last.fm heeft de aanmelding niet geaccepteerd: probeer opnieuw.",
            ),
    )
}

internal fun IpodWebBridge.openLinkTask(url: String): suspend CoroutineScope.() -> Unit = {
    val uri = Uri.parse(url)
    withContext(Dispatchers.Main) {
        // Only the parse runs on the calling context; the opener is called on the Main dispatcher.
        uriOpener.open(uri)
    }
}

internal fun IpodWebBridge.removeSourceTask(id: String): suspend CoroutineScope.() -> Unit = {
    sources.remove(id)
}

/** Syncs to the iPod and reports any failure instead of throwing it. */
internal fun IpodWebBridge.syncToIpodTask(source: String): suspend CoroutineScope.() -> Unit = {
    try {
        // The library is refreshed only if sync returns without throwing.
        IpodSync.sync(context, device, source = source)
        refreshLibrary()
    } catch (error: IpodSyncException) {
        reportError(
            if (error.reason == IpodSyncError.NEEDS_GUID) {
                Strings.select(
                    "Serve il codice dell’iPod: apri Il tuo iPod › Gestisci libreria",
                    "The iPod's id is needed: open Your iPod › Manage library",
                    "De id van de iPod is nodig: open Je iPod › Beheer bibliotheek",
                )
            } else {
                error.message ?: "Error"
            },
        )
    } catch (error: CancellationException) {
        // Cancelled: nothing to report.
    } catch (error: Exception) {
        // Reached only for exceptions that are neither IpodSyncException nor
        // CancellationException, since the earlier catch drops cancellation silently; toString
        // stands in when there is no message.
        reportError(error.message ?: error.toString())
    }
}
