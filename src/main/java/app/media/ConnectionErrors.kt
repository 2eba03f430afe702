/*
 * Supplies the shared MediaServerClient and turns connection failures into localized messages.
 * getInstance reuses MediaServerClient.instance and creates and stores it on first use.
 * errorMessage checks CodedException codes in a fixed order and otherwise falls back to a generic
 * unreachable text.
 */
package app.media

import android.content.Context

/** Access to the shared [MediaServerClient] and user-facing connection error texts. */
class ConnectionErrors {

    fun getInstance(context: Context): MediaServerClient {
        MediaServerClient.instance?.let { return it }
        // The second check inside the lock stops a caller that waited on the lock from replacing a
        // client another caller has just stored.
        return synchronized(this) {
            // The application context is stored rather than the given context, so the shared
            // client does not keep an Activity alive.
            MediaServerClient.instance ?: (MediaServerClient(context.applicationContext)
                .also { MediaServerClient.instance = it })
        }
    }

    companion object {
        /** Localized message for a failed connection, chosen by the [CodedException] code. */
        fun errorMessage(e: Exception): String {
            if (e is CodedException && e.code == -2) {
                return Strings.pick("Nessun server", "No server yet", "Nog geen server")
            }
            if (e is CodedException && e.code == -1) {
                return Strings.pick("Indirizzo non valido", "Invalid address", "Ongeldig adres")
            }
            // This check runs before the 1-99 range, so codes 40 and 41 get the fixed credentials
            // text instead of their own message.
            if (e is CodedException && (e.code == 40 || e.code == 41 || e.code == 401)) {
                return Strings.pick("Utente o password errati", "Wrong user or password",
                    "Verkeerde gebruiker of wachtwoord")
            }
            // Suppose code 7 comes with an empty or null message: no later check matches it, so
            // the generic unreachable text is returned.
            if (e is CodedException && e.code > 0 && e.code < 100) {
                e.message?.takeIf { it.isNotEmpty() }?.let { return it } // codes 1-99 show their own message
            }
            if (e is CodedException && e.code == -4) {
                return Strings.pick("Nessuna libreria musicale su questo Plex",
                    "No music library on this Plex", "Geen muziekbibliotheek op deze Plex")
            }
            if (e is CodedException && e.code == -5) {
                return Strings.pick(
                    "Nessun server Plex del tuo account raggiungibile da questo telefono: scrivi il suo indirizzo e riprova",
                    "None of your account’s Plex servers can be reached from this phone: type its address and try again",
                    "Geen van de Plex-servers van je account is bereikbaar vanaf deze telefoon: typ het adres en probeer opnieuw")
            }
            if (e is CodedException && e.code == -6) {
                return Strings.pick("Codice scaduto: chiedine uno nuovo",
                    "Code expired: ask for a new one", "Code verlopen: vraag een nieuwe aan")
            }
            // A plain Exception and any unmatched code, such as 500, skip all checks and reach the
            // generic text below.
            if (e is CodedException && (e.code == -3 || e.code == 404)) {
                return Strings.pick(
                    "Non è un server Subsonic", "Not a Subsonic server", "Geen Subsonic-server")
            }
            return Strings.pick("Server non raggiungibile", "Server unreachable", "Server onbereikbaar")
        }
    }
}
