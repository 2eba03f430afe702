/*
 * Holds a fixed set of composable button labels, each a lambda with a RowScope receiver that
 * renders one Text whose string comes from Localizer.localize given English, Italian and Dutch
 * variants. The lambdas are built once when the object initializes and are then handed around by
 * reference, so callers pass an existing instance into a row-scoped content slot instead of
 * creating a new lambda. Apart from the text, entries differ only in the optional color, font size
 * and font weight they pass to Text, and none takes arguments or reads state. The last property
 * aliases an earlier one, which makes declaration order matter.
 */
package app.media

import j1.Color
import n0.Text
import p2.FontWeight
import q0.Composable
import y.RowScope
import y5.sp

internal object ButtonContent2 {
    /**
     * Plain Text with no styling. The alias choose at the bottom copies this reference while the
     * object initializes, so this property has to stay declared above it; if it were moved below,
     * choose would read it before assignment and hold null.
     */
    val ChooseSongsButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Choose songs",
                        it = "Scegli brani",
                        nl = "Kies nummers",
                    ),
            )
        }

    /**
     * Uses 15.sp, the size shared by several labels here. No constant ties them together, so a
     * change meant for that whole group has to be repeated in each of them.
     */
    @JvmField val ConvertSongsButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Convert songs",
                        it = "Converti brani",
                        nl = "Nummers converteren",
                    ),
                fontSize = 15.sp,
            )
        }

    /**
     * Same 15.sp size as ConvertSongsButton. It passes no color or weight, so those come from
     * Text's parameter defaults.
     */
    @JvmField val DiskHealthButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Disk health",
                        it = "Stato del disco",
                        nl = "Schijfstatus",
                    ),
                fontSize = 15.sp,
            )
        }

    /**
     * Same Close text as CloseButton, but with an explicit color value, the one DiagnoseIpodButton
     * also passes. Choosing one label or the other decides whether that color applies.
     */
    @JvmField val CloseColoredButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Close",
                        it = "Chiudi",
                        nl = "Sluiten",
                    ),
                color = Color(4278219235),
            )
        }

    /**
     * The only label that sets 16.sp, and the only one using FontWeight.h. All three variants keep
     * the device word untranslated.
     */
    @JvmField val ChooseIpodButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Choose iPod",
                        it = "Scegli iPod",
                        nl = "Kies iPod",
                    ),
                fontSize = 16.sp,
                fontWeight = FontWeight.h,
            )
        }

    /**
     * Shows the Cancel text, like CancelPrompt, CancelAction and CancelButton, but tinted with the
     * color value that DisconnectButton also uses.
     */
    @JvmField val DefaultDisconnectButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Cancel",
                        it = "Annulla",
                        nl = "Annuleren",
                    ),
                color = Color(4292280341),
            )
        }

    /**
     * Unstyled Close. Each lambda holds its own literals, so editing these strings leaves
     * CloseColoredButton's copy untouched.
     */
    @JvmField val CloseButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Close",
                        it = "Chiudi",
                        nl = "Sluiten",
                    ),
            )
        }

    /**
     * Unstyled label. Whatever Localizer.localize returns goes straight to Text, and nothing here
     * adds a fallback of its own.
     */
    @JvmField val AllowButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Allow",
                        it = "Consenti",
                        nl = "Toestaan",
                    ),
            )
        }

    /**
     * One of four separate Cancel lambdas with identical strings. They are distinct objects, so a
     * caller comparing them by reference will tell them apart even though they render the same.
     */
    @JvmField val CancelPrompt: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Cancel",
                        it = "Annulla",
                        nl = "Annuleren",
                    ),
            )
        }

    /**
     * All three variants are the same text, so this label does not change with language. The
     * trailing character is a single ellipsis glyph, not three dots.
     */
    @JvmField val RadioButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Radio…",
                        it = "Radio…",
                        nl = "Radio…",
                    ),
            )
        }

    /**
     * Each variant ends with the same ellipsis glyph as RadioButton, which keeps that marker
     * consistent across languages.
     */
    @JvmField val ToneButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Tone…",
                        it = "Suoneria…",
                        nl = "Geluid…",
                    ),
            )
        }

    /**
     * Unstyled. Like the other option labels such as OtherFolderButton, every variant ends in the
     * ellipsis glyph.
     */
    @JvmField val PhoneSongButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "A song on the phone…",
                        it = "Brano del telefono…",
                        nl = "Nummer op de telefoon…",
                    ),
            )
        }

    /**
     * Another unstyled Cancel, identical in text to CancelPrompt and CancelButton.
     */
    @JvmField val CancelAction: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Cancel",
                        it = "Annulla",
                        nl = "Annuleren",
                    ),
            )
        }

    /**
     * Passes a color value that no other label in this object uses, which sets it apart from
     * TryAgainButton with its default color.
     */
    @JvmField val ResetAndRetryButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Reset and try again",
                        it = "Azzera e riprova",
                        nl = "Wissen en opnieuw",
                    ),
                color = Color(4294916912),
            )
        }

    /**
     * The English string contains a typographic apostrophe rather than a straight quote, so a tool
     * that normalizes quotes would change the rendered text.
     */
    @JvmField val ResetDataButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Reset the screen’s data…",
                        it = "Azzera i dati dello schermo…",
                        nl = "Gegevens van het scherm wissen…",
                    ),
            )
        }

    /**
     * Unstyled retry wording, with no color, unlike ResetAndRetryButton.
     */
    @JvmField val TryAgainButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Try again",
                        it = "Riprova",
                        nl = "Opnieuw",
                    ),
            )
        }

    /**
     * Fourth Cancel lambda, unstyled and identical in text to CancelPrompt and CancelAction.
     */
    @JvmField val CancelButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Cancel",
                        it = "Annulla",
                        nl = "Annuleren",
                    ),
            )
        }

    /**
     * The Italian string holds a typographic apostrophe in un’altra, stored as a literal character
     * in the source.
     */
    @JvmField val OtherFolderButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "A file from another folder…",
                        it = "Un file da un’altra cartella…",
                        nl = "Een bestand uit een andere map…",
                    ),
            )
        }

    /**
     * Unstyled; like most entries it passes only text, so size, color and weight come from Text's
     * parameter defaults.
     */
    @JvmField val SaveButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Save",
                        it = "Salva",
                        nl = "Bewaren",
                    ),
            )
        }

    /**
     * Unlike OtherFolderButton, this label has no trailing ellipsis in any language.
     */
    @JvmField val FolderButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "A folder",
                        it = "Una cartella",
                        nl = "Een map",
                    ),
            )
        }

    /**
     * The largest size in the object, 22.sp, and the only label that passes FontWeight.i.
     */
    @JvmField val StopButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Stop",
                        it = "Ferma",
                        nl = "Stoppen",
                    ),
                fontSize = 22.sp,
                fontWeight = FontWeight.i,
            )
        }

    /**
     * The only label that passes both a color and a font size: 15.sp, with the same color value as
     * CloseColoredButton.
     */
    @JvmField val DiagnoseIpodButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Diagnose iPod",
                        it = "Diagnostica iPod",
                        nl = "Diagnoseer iPod",
                    ),
                color = Color(4278219235),
                fontSize = 15.sp,
            )
        }

    /**
     * Shares its color value with DefaultDisconnectButton, so the two render in the same tint
     * while showing different text.
     */
    @JvmField val DisconnectButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Disconnect",
                        it = "Scollega",
                        nl = "Loskoppelen",
                    ),
                color = Color(4292280341),
            )
        }

    /**
     * Renders at 15.sp, like ConvertSongsButton, with text that depends only on the localized
     * string.
     */
    @JvmField val GoToPlayerButton: @Composable RowScope.() -> Unit =
        {
            val value = EmptyList

            Text(
                text =
                    Localizer.localize(
                        en = "Go to the player",
                        it = "Vai al lettore",
                        nl = "Naar de speler",
                    ),
                fontSize = 15.sp,
            )
        }

    /**
     * Another 15.sp label. Keeping its size in line with its neighbours is done by hand.
     */
    @JvmField val ManageLibraryButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Manage library",
                        it = "Gestisci libreria",
                        nl = "Beheer bibliotheek",
                    ),
                fontSize = 15.sp,
            )
        }

    /**
     * Sized at 20.sp. The number 9 is written into each language's string, so showing a different
     * number means editing all three literals.
     */
    @JvmField val SnoozeButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Snooze 9 minutes",
                        it = "Posticipa 9 minuti",
                        nl = "Sluimer 9 minuten",
                    ),
                fontSize = 20.sp,
            )
        }

    /**
     * A 15.sp label. Each language's possessive phrasing is chosen whole rather than assembled
     * from parts.
     */
    @JvmField val IpodInNumbersButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Your iPod in numbers",
                        it = "Il tuo iPod in numeri",
                        nl = "Je iPod in cijfers",
                    ),
                fontSize = 15.sp,
            )
        }

    /**
     * A 15.sp label that names two actions in one string, localized as a single unit in each
     * language.
     */
    @JvmField val BackupRestoreButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Backup and restore",
                        it = "Backup e ripristino",
                        nl = "Back-up en herstel",
                    ),
                fontSize = 15.sp,
            )
        }

    /**
     * The trailing ▾ is part of each string rather than a separate icon, so it travels with every
     * translation and scales with the font size.
     */
    @JvmField val MoreButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "More ▾",
                        it = "Altri ▾",
                        nl = "Meer ▾",
                    ),
            )
        }

    /**
     * The last 15.sp label. The alias below refers only to ChooseSongsButton, so this entry has no
     * second name.
     */
    @JvmField val LibraryCleanupButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    Localizer.localize(
                        en = "Library clean-up",
                        it = "Pulizia della libreria",
                        nl = "Bibliotheek opruimen",
                    ),
                fontSize = 15.sp,
            )
        }

    /** The songs picker's label under the name the lambda table gives it. */
    @JvmField val choose: @Composable RowScope.() -> Unit = ChooseSongsButton
}
