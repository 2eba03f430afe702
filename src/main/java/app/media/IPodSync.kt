package app.media

/** Syncing the phone's media with the connected iPod. */
object IPodSync {
    // --- iPod (issue 8) ---

    /** The user's wording for a disk error met while writing, or null when there is none. */
    @JvmStatic
    fun describeSyncError(detail: String): String? = when {
        "not ejected properly" in detail -> Strings.localized(
            "L’iPod non è stato espulso bene dall’ultimo computer: per sicurezza non lo modifico. Collegalo a un computer, lascia che controlli il disco, espellilo e riprova.",
            "The iPod was not ejected properly from the last computer: to keep it safe, it is not changed. Connect it to a computer, let it check the disk, eject it and try again.",
            "De iPod is niet goed uitgeworpen bij de laatste computer: voor de veiligheid wordt hij niet gewijzigd. Sluit hem aan op een computer, laat die de schijf controleren, werp hem uit en probeer opnieuw.",
        )
        "reported errors" in detail -> Strings.localized(
            "Il disco dell’iPod va controllato: per sicurezza non lo modifico. Collegalo a un computer, lascia che controlli il disco, espellilo e riprova.",
            "The iPod’s disk needs checking: to keep it safe, it is not changed. Connect it to a computer, let it check the disk, eject it and try again.",
            "De schijf van de iPod moet worden gecontroleerd: voor de veiligheid wordt hij niet gewijzigd. Sluit hem aan op een computer, laat die de schijf controleren, werp hem uit en probeer opnieuw.",
        )
        "volume is locked" in detail -> Strings.localized(
            "Il disco dell’iPod è bloccato in sola lettura.",
            "The iPod’s disk is locked read-only.",
            "De schijf van de iPod is vergrendeld (alleen-lezen).",
        )
        "too scattered" in detail -> Strings.localized(
            "Lo spazio libero sull’iPod è troppo frammentato per questo file: nulla è stato cambiato.",
            "The free space on the iPod is too scattered for this file: nothing was changed.",
            "De vrije ruimte op de iPod is te versnipperd voor dit bestand: er is niets veranderd.",
        )
        "stopped answering" in detail || "USB" in detail -> Strings.localized(
            "L’iPod non risponde via USB: staccalo e ricollegalo.",
            "The iPod does not answer over USB: unplug it and plug it in again.",
            "De iPod reageert niet via USB: koppel hem los en sluit hem opnieuw aan.",
        )
        else -> null
    }

    // --- conversion (issue 9) ---

    // --- playback and sources (issue 10) ---

    // --- alarm, widget, car, dock, cast (issue 11) ---

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    // --- start (issue 6) ---
}
