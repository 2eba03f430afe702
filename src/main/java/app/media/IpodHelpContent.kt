/*
 * Supplies the text of the iPod screens as composable slots: each one is a lambda that draws a
 * Text, or in two cases a button or nothing, filled from IpodLocales.localized with three strings
 * given in Italian, English and Dutch order. Most slots show one fixed phrase, while the model
 * list builds its rows by looping over a table and joining notes picked from each row's family and
 * flags. Every slot is then exposed a second time under an upper-case @JvmField name, so Java code
 * reads it as a static field instead of through a getter. Nothing is shared between slots beyond
 * IpodLocales, and each one works out its language when it is composed.
 */
package app.media

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object IpodHelpContent {

    /**
     * One short phrase, drawn as a Text with no styling, so the caller's theme decides its look.
     */
    val alarmTitle: @Composable () -> Unit = {
        Text(IpodLocales.localized("Sveglia", "Alarm", "Wekker"))
    }

    /**
     * Used as a search field placeholder, so the caller's text field supplies its muted
     * placeholder style.
     */
    val searchPlaceholder: @Composable () -> Unit = {
        Text(
            IpodLocales.localized(
                "Cerca titolo, artista, album",
                "Search title, artist, album",
                "Zoek titel, artiest, album",
            ),
        )
    }

    /**
     * Heading that goes with supportedModelsBody, which holds the list it introduces.
     */
    val supportedModelsTitle: @Composable () -> Unit = {
        Text(IpodLocales.localized("Quali iPod funzionano", "Which iPods work", "Welke iPods werken"))
    }

    /**
     * The list can be taller than the dialog that hosts it, so the Column scrolls, and
     * rememberScrollState keeps the offset across recompositions.
     */
    val supportedModelsBody: @Composable () -> Unit = {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // Each row pairs a display name with a family string that later picks the notes, plus
            // optional flags. Rows that pass no writable argument fall back on whatever
            // IpodModelRow sets by default. The names are the same in all three languages but
            // still go through localized, apart from "iPod photo", which is passed as a plain
            // string.
            val models = listOf(
                IpodModelRow(
                    IpodLocales.localized("iPod video (5G, 5.5G)", "iPod video (5G, 5.5G)", "iPod video (5G, 5.5G)"),
                    "video",
                    writable = true,
                ),
                IpodModelRow(
                    IpodLocales.localized(
                        "iPod classic (6G, 6.5G, 7G)",
                        "iPod classic (6G, 6.5G, 7G)",
                        "iPod classic (6G, 6.5G, 7G)",
                    ),
                    "classic",
                    writable = true,
                ),
                IpodModelRow(
                    IpodLocales.localized("iPod nano (3G)", "iPod nano (3G)", "iPod nano (3G)"),
                    "nano",
                    writable = true,
                ),
                IpodModelRow(
                    IpodLocales.localized("iPod nano (4G)", "iPod nano (4G)", "iPod nano (4G)"),
                    "nano",
                ),
                IpodModelRow(
                    IpodLocales.localized("iPod nano (5G)", "iPod nano (5G)", "iPod nano (5G)"),
                    "nano",
                    hash72 = true,
                ),
                IpodModelRow(
                    IpodLocales.localized("iPod nano (6G, 7G)", "iPod nano (6G, 7G)", "iPod nano (6G, 7G)"),
                    "hashab",
                ),
                IpodModelRow(
                    IpodLocales.localized(
                        "iPod mini, nano (1G, 2G)",
                        "iPod mini, nano (1G, 2G)",
                        "iPod mini, nano (1G, 2G)",
                    ),
                    "legacy",
                ),
                IpodModelRow(
                    IpodLocales.localized("iPod (3G, 4G)", "iPod (3G, 4G)", "iPod (3G, 4G)"),
                    "legacy",
                ),
                IpodModelRow("iPod photo", "legacy"),
            )
            // Every row becomes two Texts: its name in 14sp semibold, then a gray 13sp line of
            // notes built from the values below.
            for (row in models) {
                Text(row.name, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                // This usage note does not depend on the row, so every model lists the same uses
                // first.
                val uses = IpodLocales.localized(
                    "Musica, foto e video, backup",
                    "Music, photos and videos, backup",
                    "Muziek, foto's en video's, back-up",
                )
                // The songs note needs two things: the family must be in EDITABLE_FAMILIES and the
                // row must have writable set. A row that has only one of these gets null here, and
                // that part is dropped when the notes are joined.
                val songs = if (row.family in EDITABLE_FAMILIES && row.writable) {
                    IpodLocales.localized(
                        "aggiungi e togli brani",
                        "add and remove songs",
                        "nummers toevoegen en verwijderen",
                    )
                } else {
                    // Null here means "no note", not an empty string. This matters because
                    // listOfNotNull below removes nulls but would keep "" and leave a stray
                    // separator.
                    null
                }
                // The hashab family gets no colour note; nano models get the colour picked once
                val colour = when (row.family) {
                    "hashab" -> null
                    "nano" -> IpodLocales.localized(
                        "lo Stonepod prende il colore che scegli una volta",
                        "the Stonepod takes on the colour you pick once",
                        "de Stonepod krijgt de kleur die je \u00e9\u00e9n keer kiest",
                    )
                    else -> IpodLocales.localized(
                        "lo Stonepod prende il suo colore",
                        "the Stonepod takes on its colour",
                        "de Stonepod krijgt zijn kleur",
                    )
                }
                // The non-null notes are joined with a spaced middle dot, and uses is never null,
                // so the line is never empty. A legacy row whose songs value is null gives "Music,
                // photos and videos, backup · the Stonepod takes on its colour". A hashab row has
                // no colour note, so if it also has no songs note it shows only the uses note.
                Text(
                    listOfNotNull(uses, songs, colour).joinToString(" \u00b7 "),
                    Modifier.padding(bottom = 10.dp),
                    color = Color.Gray,
                    fontSize = 13.sp,
                )
            }
            // After the loop ends, a heading styled like a model name starts the list of models
            // that do not work.
            Text(
                IpodLocales.localized("Non funzionano", "Not supported", "Werken niet"),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Uses the same gray 13sp style and bottom padding as the notes under each row, so it
            // reads as one more entry in the list.
            Text(
                IpodLocales.localized(
                    "iPod shuffle e iPod touch, e i primi iPod (1G e 2G), che si collegano solo con FireWire.",
                    "iPod shuffle and iPod touch, and the first iPods (1G and 2G), which connect only through FireWire.",
                    "iPod shuffle en iPod touch, en de eerste iPods (1G en 2G), die alleen via FireWire aansluiten.",
                ),
                Modifier.padding(bottom = 10.dp),
                color = Color.Gray,
                fontSize = 13.sp,
            )
            // The fixed 4dp gap sits on top of the 10dp padding above, which sets the footer a
            // little apart from the list.
            Spacer(Modifier.height(4.dp))
            // The footer is smaller (12sp) with a 16sp line height because it is a long paragraph,
            // not a single line like the notes.
            Text(
                IpodLocales.localized(
                    "Serve il cavo dell\u2019iPod e un adattatore USB-C (OTG). Il colore arriva se l\u2019iPod dice il suo modello: se non lo dice (succede con alcuni iPod ripristinati), lo scegli tu. Se il tuo iPod non va come scritto qui, scrivici.",
                    "You need the iPod\u2019s cable and a USB-C (OTG) adapter. The colour comes when the iPod says its model: if it doesn\u2019t (some restored iPods don\u2019t), you pick it. If your iPod doesn\u2019t work as described here, write to us.",
                    "Je hebt de kabel van de iPod en een USB-C-adapter (OTG) nodig. De kleur komt als de iPod zijn model doorgeeft: doet hij dat niet (sommige herstelde iPods), dan kies je hem zelf. Werkt je iPod niet zoals hier staat, schrijf ons dan.",
                ),
                color = Color.Gray,
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }
    }

    /**
     * Draws the same localized "Customise…" text in the same blue as customiseLinkLabel. The two
     * are separate values, so each Java name below keeps its own slot.
     */
    val customiseLabel: @Composable () -> Unit = {
        Text(
            IpodLocales.localized("Personalizza\u2026", "Customise\u2026", "Aanpassen\u2026"),
            color = Color(0xFF0071E3),
        )
    }

    /**
     * Has the same content and colour as customiseLabel. Changing one does not change the other.
     */
    val customiseLinkLabel: @Composable () -> Unit = {
        Text(
            IpodLocales.localized("Personalizza\u2026", "Customise\u2026", "Aanpassen\u2026"),
            color = Color(0xFF0071E3),
        )
    }

    /**
     * A confirmation question. The dialog that shows it supplies the buttons.
     */
    val restoreCategoriesTitle: @Composable () -> Unit = {
        Text(
            IpodLocales.localized(
                "Ripristinare sull\u2019iPod le categorie scelte?",
                "Restore the chosen categories to the iPod?",
                "Herstel de geselecteerde categorie\u00ebn op de iPod?",
            ),
        )
    }

    /**
     * The text matches doneLabel, but this one is reached through DONE_NOTICE.
     */
    val doneTitle: @Composable () -> Unit = {
        Text(IpodLocales.localized("Fatto", "Done", "Klaar"))
    }

    /**
     * operationFailedTitle, operationFailedText and operationFailedLabel draw the same text, each
     * behind its own Java name.
     */
    val operationFailedTitle: @Composable () -> Unit = {
        Text(IpodLocales.localized("Operazione non riuscita", "Operation failed", "Bewerking mislukt"))
    }

    val operationFailedText: @Composable () -> Unit = {
        Text(IpodLocales.localized("Operazione non riuscita", "Operation failed", "Bewerking mislukt"))
    }

    val wholeFolderLabel: @Composable () -> Unit = {
        Text(IpodLocales.localized("Una cartella intera\u2026", "A whole folder\u2026", "Een hele map\u2026"))
    }

    val podcastEpisodesLabel: @Composable () -> Unit = {
        Text(
            IpodLocales.localized(
                "Episodi di podcast\u2026",
                "Podcast episodes\u2026",
                "Podcastafleveringen\u2026",
            ),
        )
    }

    /**
     * Reached from Java as EXTRA_NOTE, not under a name based on "server".
     */
    val fromServerLabel: @Composable () -> Unit = {
        Text(IpodLocales.localized("Dal server\u2026", "From the server\u2026", "Van de server\u2026"))
    }

    /**
     * Separate from searchPlaceholder: this text names the library, not the fields being searched.
     */
    val searchLibraryPlaceholder: @Composable () -> Unit = {
        Text(IpodLocales.localized("Cerca nella libreria", "Search library", "Zoek in de bibliotheek"))
    }

    /**
     * Emits no UI at all. It fills a slot that needs a composable but should draw nothing, and is
     * reached as IMAGE_LOADER_ITEM.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * A label only; the action it stands for is wired up wherever the slot is used.
     */
    val copyToOtherLibraryLabel: @Composable () -> Unit = {
        Text(
            IpodLocales.localized(
                "Copia nell\u2019altra libreria",
                "Copy to the other library",
                "Kopi\u00ebren naar de andere bibliotheek",
            ),
        )
    }

    /**
     * The label comes from ButtonContents.buttonLabel, passed as the button's content. The onClick
     * given here is an empty lambda.
     */
    val actionButton: @Composable () -> Unit = {
        TextButton(onClick = {}, content = ButtonContents.buttonLabel)
    }

    /**
     * Title for the re-sort dialog. Its body is resortMenusText.
     */
    val resortMenusTitle: @Composable () -> Unit = {
        Text(
            IpodLocales.localized(
                "Riordinare i menu dell\u2019iPod?",
                "Re-sort the iPod's menus?",
                "De menu's van de iPod opnieuw sorteren?",
            ),
        )
    }

    /**
     * The body is two separately localized paragraphs joined with a blank line, "\n\n", so both
     * always come out in the same language. Each half can be edited on its own as long as the
     * three arguments keep their order.
     */
    val resortMenusText: @Composable () -> Unit = {
        Text(
            IpodLocales.localized(
                "Brani, Album e Artisti tornano in ordine alfabetico: prima le lettere, poi i nomi che iniziano con un numero. Utile dopo aver unito album o cambiato nomi. Generi e Compositori restano come sono; i brani non cambiano.",
                "Songs, Albums and Artists go back to alphabetical order: letters first, then names starting with a number. Useful after joining albums or changing names. Genres and Composers stay as they are; the songs do not change.",
                "Nummers, Albums en Artiesten gaan terug naar alfabetische volgorde: eerst letters, dan namen die met een cijfer beginnen. Handig na het samenvoegen van albums of het wijzigen van namen. Genres en Componisten blijven zoals ze zijn; de nummers veranderen niet.",
            ) + "\n\n" + IpodLocales.localized(
                "\u00abCome iTunes\u00bb segue i nomi per l\u2019ordinamento di iTunes (in francese \u00abLes Acariens\u00bb va sotto la A). \u00abPer nome visibile\u00bb ordina come leggi: \u00abLes Acariens\u00bb sotto la L, \u00abThe Beatles\u00bb sotto la T.",
                "\u00abLike iTunes\u00bb follows iTunes' sort names (in French \u00abLes Acariens\u00bb files under A). \u00abBy visible name\u00bb sorts as you read: \u00abLes Acariens\u00bb under L, \u00abThe Beatles\u00bb under T.",
                "\u00abZoals iTunes\u00bb volgt de sorteernamen van iTunes (in het Frans staat \u00abLes Acariens\u00bb onder de A). \u00abOp zichtbare naam\u00bb sorteert zoals je leest: \u00abLes Acariens\u00bb onder de L, \u00abThe Beatles\u00bb onder de T.",
            ),
        )
    }

    /**
     * The Dutch and English words happen to match, but Dutch still has its own third argument.
     */
    val exportTitle: @Composable () -> Unit = {
        Text(IpodLocales.localized("Esportazione", "Export", "Export"))
    }

    /**
     * The question that videoDestinationText answers.
     */
    val videoDestinationTitle: @Composable () -> Unit = {
        Text(
            IpodLocales.localized(
                "Dove vanno i video?",
                "Where do the videos go?",
                "Waar gaan de video\u2019s heen?",
            ),
        )
    }

    /**
     * Explains the two places a video can be stored and that each firmware reads only its own.
     */
    val videoDestinationText: @Composable () -> Unit = {
        Text(
            IpodLocales.localized(
                "Nella libreria Apple li vede il firmware Apple. Come file per Rockbox vanno in Videos/ come MPEG, dove li apre il lettore di Rockbox. Ogni firmware vede solo i suoi.",
                "In the Apple library the Apple firmware sees them. As files for Rockbox they go into Videos/ as MPEG, where Rockbox's player opens them. Each firmware sees only its own.",
                "In de Apple-bibliotheek ziet de Apple-firmware ze. Als bestanden voor Rockbox gaan ze als MPEG naar Videos/, waar de speler van Rockbox ze opent. Elke firmware ziet alleen de zijne.",
            ),
        )
    }

    /**
     * Paired with verticalVideoText, which gives the explanation.
     */
    val verticalVideoTitle: @Composable () -> Unit = {
        Text(IpodLocales.localized("Video verticale", "Vertical video", "Verticale video"))
    }

    /**
     * Describes which way to hold the iPod for a turned video, so a change to how videos are
     * rotated means this text must change too.
     */
    val verticalVideoText: @Composable () -> Unit = {
        Text(
            IpodLocales.localized(
                "Sullo schermo largo dell\u2019iPod un video verticale \u00e8 una striscia stretta. Ruotato riempie lo schermo: lo guardi tenendo l\u2019iPod di lato, con la rotella a destra.",
                "On the iPod\u2019s wide screen a vertical video is a narrow strip. Turned, it fills the screen: you watch it holding the iPod sideways, with the wheel on the right.",
                "Op het brede scherm van de iPod is een verticale video een smalle strook. Gedraaid vult hij het scherm: je kijkt met de iPod op zijn kant, met het kliktiel rechts.",
            ),
        )
    }

    /**
     * Label for the identifier field. ipodIdentifierPlaceholder is the hint inside that field.
     */
    val ipodIdentifierLabel: @Composable () -> Unit = {
        Text(IpodLocales.localized("Identificativo dell\u2019iPod", "iPod identifier", "iPod-ID"))
    }

    /**
     * The same literal text is shown in every language, so it skips localized. The trailing
     * ellipsis marks it as the start of a value, not a whole one.
     */
    val ipodIdentifierPlaceholder: @Composable () -> Unit = {
        Text("000A27\u2026")
    }

    /**
     * Drawn the same as operationFailedTitle and operationFailedText, and reached as
     * OPERATION_FAILED_B.
     */
    val operationFailedLabel: @Composable () -> Unit = {
        Text(IpodLocales.localized("Operazione non riuscita", "Operation failed", "Bewerking mislukt"))
    }

    /**
     * Same text as doneTitle, reached as DONE_NOTICE_B.
     */
    val doneLabel: @Composable () -> Unit = {
        Text(IpodLocales.localized("Fatto", "Done", "Klaar"))
    }

    /**
     * Shown before a step that keeps chosen songs. It tells the user the database is copied first.
     */
    val keptSongsText: @Composable () -> Unit = {
        Text(
            IpodLocales.localized(
                "I brani tenuti restano. Prima viene fatta una copia di sicurezza del database.",
                "The songs kept stay. The database is backed up first.",
                "De behouden nummers blijven. Eerst wordt een back-up van de database gemaakt.",
            ),
        )
    }

    /**
     * A promise that the work carries on when the app is in the background and that the user is
     * told when it ends. It only holds true if the calling flow really does both.
     */
    val backgroundHint: @Composable () -> Unit = {
        Text(
            IpodLocales.localized(
                "Puoi lasciarla andare in background mentre fai altro: ti avvisiamo quando ha finito.",
                "You can let it run in the background while you do something else: we'll tell you when it's done.",
                "Je kunt het op de achtergrond laten doorgaan terwijl je iets anders doet: we laten het je weten als het klaar is.",
            ),
        )
    }

    // The slots under the names the Java key tables use
    @JvmField val ALARM_ITEM = alarmTitle
    /**
     * These aliases are declared after the properties they copy, and the object's initializers run
     * from top to bottom. Moving an alias above its source would make it capture the source before
     * it is set.
     */
    @JvmField val SEARCH_HINT = searchPlaceholder
    @JvmField val WHICH_IPODS_HELP = supportedModelsTitle
    @JvmField val IPOD_MODEL_LIST = supportedModelsBody
    @JvmField val CUSTOMISE_LABEL_BLUE = customiseLabel
    @JvmField val CUSTOMISE_LABEL = customiseLinkLabel
    @JvmField val RESTORE_CONFIRM = restoreCategoriesTitle
    @JvmField val DONE_NOTICE = doneTitle
    @JvmField val OPERATION_FAILED = operationFailedTitle
    /**
     * Points to a separate property from OPERATION_FAILED, even though both draw the same text.
     */
    @JvmField val OPERATION_FAILED_ALT = operationFailedText
    @JvmField val WHOLE_FOLDER = wholeFolderLabel
    @JvmField val PODCAST_EPISODES = podcastEpisodesLabel
    @JvmField val EXTRA_NOTE = fromServerLabel
    @JvmField val SEARCH_LIBRARY = searchLibraryPlaceholder
    /**
     * Maps to emptyContent, so using this key adds nothing to the screen.
     */
    @JvmField val IMAGE_LOADER_ITEM = emptyContent
    @JvmField val COPY_TO_OTHER_LIBRARY = copyToOtherLibraryLabel
    /**
     * The one alias whose slot draws a button rather than plain text.
     */
    @JvmField val TOGGLE_ACTION_GUARD = actionButton
    @JvmField val RESORT_MENUS_CONFIRM = resortMenusTitle
    @JvmField val SORT_EXPLANATION = resortMenusText
    @JvmField val EXPORT = exportTitle
    @JvmField val VIDEO_LOCATION = videoDestinationTitle
    @JvmField val VIDEO_FIRMWARE_NOTE = videoDestinationText
    @JvmField val VERTICAL_VIDEO = verticalVideoTitle
    @JvmField val VERTICAL_VIDEO_NOTE = verticalVideoText
    @JvmField val IPOD_IDENTIFIER = ipodIdentifierLabel
    /**
     * The value is ipodIdentifierPlaceholder, the same literal text in every language.
     */
    @JvmField val SERIAL_PREFIX = ipodIdentifierPlaceholder
    @JvmField val OPERATION_FAILED_B = operationFailedLabel
    @JvmField val DONE_NOTICE_B = doneLabel
    @JvmField val KEPT_SONGS_NOTICE = keptSongsText
    @JvmField val BACKGROUND_NOTICE = backgroundHint
}
