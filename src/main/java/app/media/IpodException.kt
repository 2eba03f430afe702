/*
 * Builds an exception whose message is picked once, in the constructor, through Strings.localized.
 * The message comes from a table of Italian, English and Dutch texts keyed by the ErrorCode. The
 * reason stays readable as reason and, through a getter that returns the same value, as code.
 * Seven codes use the detail string; the other nine drop it, so passing detail to them changes
 * nothing.
 */
package app.media

/** Eccezione con un codice semantico e il messaggio localizzato che gli corrisponde. */
class IpodException(
    val reason: ErrorCode,
    detail: String = "",
) : Exception(
    when (reason) {
        /**
         * The when is an expression with no else branch, so it compiles only while it covers every
         * ErrorCode value, and each new code needs its own message here.
         */
        ErrorCode.NO_IPOD -> Strings.localized("Nessun iPod collegato.", "No iPod connected.", "Geen iPod aangesloten.")
        ErrorCode.UNSUPPORTED_MODEL -> Strings.localized(
            "In questa versione si aggiungono e tolgono brani su iPod 3G, 4G, classic, video, mini e nano (1G, 2G, 3G, 4G, 6G, 7G).",
            "In this version songs can be added and removed on an iPod 3G, 4G, classic, video, mini and nano (1G, 2G, 3G, 4G, 6G, 7G).",
            "In deze versie voeg je nummers toe en verwijder je ze op een iPod 3G, 4G, classic, video, mini en nano (1G, 2G, 3G, 4G, 6G, 7G).",
        )
        ErrorCode.HASH_NEEDS_FWGUID -> Strings.localized(
            "Questo iPod richiede il suo identificativo (FireWire GUID).",
            "This iPod needs its identifier (FireWire GUID).",
            "Deze iPod heeft zijn identificatienummer (FireWire GUID) nodig.",
        )
        ErrorCode.FWGUID_MISMATCH -> Strings.localized(
            "L’identificativo non corrisponde alla firma del database.",
            "The identifier does not match the database signature.",
            "Het identificatienummer komt niet overeen met de handtekening van de database.",
        )
        ErrorCode.ITUNES_DB_CHANGED -> Strings.localized(
            "Il database dell’iPod è cambiato nel frattempo: riapri l’iPod e riprova.",
            "The iPod database changed meanwhile: reopen the iPod and try again.",
            "De iPod-database is intussen gewijzigd: heropen de iPod en probeer opnieuw.",
        )
        ErrorCode.VERIFY_FAILED -> Strings.localized(
            "Il nuovo database non si rilegge correttamente: nulla è stato cambiato.",
            "The new database didn’t read back correctly: nothing was changed.",
            "De nieuwe database kon niet goed worden teruggelezen: er is niets veranderd.",
        )
        ErrorCode.NO_MUSIC_TREE -> Strings.localized(
            "Cartella iPod_Control/Music non trovata.",
            "iPod_Control/Music folder not found.",
            "Map iPod_Control/Music niet gevonden.",
        )
        /**
         * Detail follows the prefix's trailing space unchanged, so with detail "wma" the English
         * message reads "Unsupported format: wma".
         */
        ErrorCode.BAD_FORMAT -> Strings.localized("Formato non supportato: ", "Unsupported format: ", "Niet-ondersteund formaat: ") + detail
        ErrorCode.SAF_TREE_ONLY -> Strings.localized(
            "Android non permette di scrivere sull’iPod: tocca «Scegli iPod» nel pannello e sceglilo di nuovo.",
            "Android does not allow writing to the iPod: tap “Choose iPod” in the panel and pick it again.",
            "Android staat schrijven naar de iPod niet toe: tik op “Kies iPod” in het paneel en kies het opnieuw.",
        )
        /**
         * Only the prefix depends on the language; detail is appended as given, so it stays
         * untranslated.
         */
        ErrorCode.UNSUPPORTED_VIDEO -> Strings.localized(
            "Questo iPod non riproduce video: ",
            "This iPod plays no video: ",
            "Deze iPod speelt geen video's af: ",
        ) + detail
        ErrorCode.UNSUPPORTED_VIDEO_NATIVE -> Strings.localized(
            "Questo iPod legge solo MP3, WAV e AIFF: ",
            "This iPod plays only MP3, WAV and AIFF: ",
            "Deze iPod speelt alleen MP3, WAV en AIFF af: ",
        ) + detail
        ErrorCode.CONVERT_FAILED -> Strings.localized("Conversione non riuscita: ", "Conversion failed: ", "Conversie mislukt: ") + detail
        /**
         * Like the other fixed texts, this one ignores detail.
         */
        ErrorCode.CONVERT_NO_SPACE -> Strings.localized(
            "Spazio insufficiente sul telefono per convertire i brani: aggiungine meno alla volta.",
            "Not enough space on the phone to convert the songs: add fewer at a time.",
            "Niet genoeg ruimte op de telefoon om de nummers te converteren: voeg er minder tegelijk toe.",
        )
        /**
         * The prefix ends in a full sentence and a space, so detail reads as a trailing note after
         * it.
         */
        ErrorCode.UNSUPPORTED_VIDEO_ROCKBOX -> Strings.localized(
            "Rockbox non riproduce i video MP4 o M4V (solo MPEG-1/2 col suo lettore): non l’ho aggiunto. ",
            "Rockbox does not play MP4 or M4V video (only MPEG-1/2 in its own player): not added. ",
            "Rockbox speelt geen MP4- of M4V-video af (alleen MPEG-1/2 in zijn eigen speler): niet toegevoegd. ",
        ) + detail
        /**
         * The 640×480 limit appears only in the text; nothing here checks the video.
         */
        ErrorCode.VIDEO_NOT_IPOD_COMPATIBLE -> Strings.localized(
            "Questo video non si apre sull’iPod, che legge video H.264 Baseline o MPEG-4 fino a 640×480: non l’ho aggiunto. ",
            "This video does not open on the iPod, which plays H.264 Baseline or MPEG-4 video up to 640×480: it was not added. ",
            "Deze video opent niet op de iPod, die H.264 Baseline- of MPEG-4-video tot 640×480 afspeelt: hij is niet toegevoegd. ",
        ) + detail
        /**
         * IPodSync.describeSyncError is asked first, and a non-null result becomes the whole
         * message, dropping both the generic prefix and the raw detail. Only a null result falls
         * back to prefix plus detail, and the parentheses keep that sum together on the right of
         * the elvis.
         */
        ErrorCode.ROCKBOX_UNWRITABLE -> IPodSync.describeSyncError(detail) ?: (Strings.localized(
            "Non ho potuto scrivere su questo iPod (nulla è stato cambiato): ",
            "Could not write to this iPod (nothing was changed): ",
            "Kon niet naar deze iPod schrijven (er is niets veranderd): ",
        ) + detail)
    },
) {
    /** The reason under the name the iPod sync's retry reads it by (LoginAttempt, as UsbException). */
    val code: ErrorCode get() = reason
}
