/*
 * Composable content bodies selected by an integer id. invoke casts its two arguments to a
 * Composer and an int change mask, then either renders the body for $id or calls P() when the mask
 * and composer allow skipping. Twenty-eight of the thirty branches render a single item through
 * n0.h5_2.b, most of them passing Italian, English and Dutch wording to Localizer.select. Id 5
 * renders nothing, and id 14 builds a button around a remembered action. The static constants are
 * shared instances, and two of them are aliases of other constants.
 */
package app.media;

import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Small composable contents (mostly single texts), chosen by id.
public final class ViewType implements Function2<Object, Object, Object> {
    /**
     * Ids run from 0 to 29 in declaration order, and each selects the case of the same number in
     * invoke. YEAR (29) has no case of its own and is served by the default branch.
     */
    public static final ViewType VIDEOS_FROM_PHONE = new ViewType(0);
    public static final ViewType VIDEOS_FROM_FILES = new ViewType(1);
    public static final ViewType CHOOSE_SONGS = new ViewType(2);
    public static final ViewType PHOTOS_FROM_PHONE = new ViewType(3);
    public static final ViewType PHOTOS_FROM_FILES = new ViewType(4);
    public static final ViewType EMPTY_CONTENT = new ViewType(5);
    public static final ViewType PHOTOS_DESTINATION_TITLE = new ViewType(6);
    public static final ViewType PHOTOS_DESTINATION_INFO = new ViewType(7);
    public static final ViewType EMPTY_BIN_TITLE = new ViewType(8);
    public static final ViewType DELETE_WARNING = new ViewType(9);
    public static final ViewType LAST_FM = new ViewType(10);
    public static final ViewType LISTEN_BRAINZ = new ViewType(11);
    public static final ViewType USER_TOKEN = new ViewType(12);
    public static final ViewType WRITE_FAILED = new ViewType(13);
    public static final ViewType ICON_BUTTON = new ViewType(14);
    public static final ViewType EXPORT = new ViewType(15);
    public static final ViewType FOCUS = new ViewType(16);
    public static final ViewType FOCUS_INFO = new ViewType(17);
    public static final ViewType CLOSE_MARK = new ViewType(18);
    public static final ViewType SEARCH_FINISHED = new ViewType(19);
    public static final ViewType LICENCES = new ViewType(20);
    public static final ViewType DOWNLOAD_FIRST_INFO = new ViewType(21);
    public static final ViewType MUSIC_SERVER = new ViewType(22);
    public static final ViewType ADDRESS = new ViewType(23);
    public static final ViewType USER = new ViewType(24);
    public static final ViewType TITLE = new ViewType(25);
    public static final ViewType ARTIST = new ViewType(26);
    public static final ViewType ALBUM = new ViewType(27);
    public static final ViewType GENRE = new ViewType(28);
    public static final ViewType YEAR = new ViewType(29);
    /**
     * EMPTY_BIN and DELETED_SONGS_WARNING are the very same objects as EMPTY_BIN_TITLE and
     * DELETE_WARNING, not new instances, so EMPTY_BIN == EMPTY_BIN_TITLE is true. Because equals
     * is not overridden, a separately built new ViewType(8) would not equal EMPTY_BIN_TITLE, even
     * though it renders the same content.
     */
    public static final ViewType EMPTY_BIN = EMPTY_BIN_TITLE;
    public static final ViewType DELETED_SONGS_WARNING = DELETE_WARNING;
    /**
     * $id is never range-checked. new ViewType(29), new ViewType(40) and new ViewType(-1) are all
     * accepted, and all fall through to the default branch, where they render the year label.
     */
    public final int $id;

    public ViewType(int id) {
        this.$id = id;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // z6.n_2.a is the one value returned by every branch, so callers get the same object
        // whatever $id selects.
        z6.n_2 $location = z6.n_2.a;
        switch ($id) {
            // Reached through VIDEOS_FROM_PHONE. Cases 0 to 4 are the five labels whose strings
            // all end with an ellipsis character.
            case 0: {
                // These casts throw ClassCastException if the caller passes something that is not
                // a Composer or a Number. A null num passes the cast but throws NullPointerException
                // at intValue.
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                // The body is skipped only when the low two bits of $changed equal 2 and B() is
                // true; then P() runs instead. Example: $changed = 6 gives (6 & 3) ^ 2 = 0, so
                // with B() true nothing is drawn. $changed = 1 gives 3, so the text is drawn
                // whatever B() returns. Every later case repeats this test.
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    // The first argument carries the text, and the remaining arguments stay at
                    // null, zero or false. The final 131070 is the same value passed by every
                    // Localizer-based case in this switch.
                    n0.h5_2.b(Localizer.select("Video dal telefono…", "Videos from the phone…", "Video’s van de telefoon…"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // VIDEOS_FROM_FILES renders the same three strings as PHOTOS_FROM_FILES in case 4.
            // Each case holds its own literals, so editing one label leaves the other unchanged.
            case 1: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Dai file…", "From files…", "Uit bestanden…"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // Reached through CHOOSE_SONGS. Its call has the same shape as cases 0 and 1; only the
            // three strings differ.
            case 2: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Scegli brani…", "Choose songs…", "Kies nummers…"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // PHOTOS_FROM_PHONE, the photo counterpart of case 0. Both pass identical trailing
            // arguments, so only the wording differs.
            case 3: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Foto dal telefono…", "Photos from the phone…", "Foto’s van de telefoon…"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // PHOTOS_FROM_FILES. Its strings match case 1 exactly, so ids 1 and 4 render the same
            // label.
            case 4: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Dai file…", "From files…", "Uit bestanden…"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            case 5: {
                // Renders nothing; only skips when allowed.
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                // This test is the exact negation of the one in the other cases, so P() runs in
                // precisely the situation where they skip; otherwise the branch does nothing at
                // all. Example: $changed = 2 with B() true calls P(), while $changed = 0 calls
                // neither P() nor any drawing function.
                if ((($changed & 3) ^ 2) == 0 && ((q0.p_2) $composer).B()) {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // PHOTOS_DESTINATION_TITLE, a question label, followed by its explanatory text in case
            // 7.
            case 6: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Dove vanno le foto?", "Where do the photos go?", "Waar gaan de foto’s heen?"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            case 7: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    // PHOTOS_DESTINATION_INFO. The long text goes through the same call with the
                    // same default arguments as the short labels, so long and short texts are
                    // drawn with identical settings.
                    n0.h5_2.b(Localizer.select(
                            "Nelle foto di Apple le vede il firmware Apple. Come file per Rockbox vanno in Pictures/ come JPEG, dove le apre il visualizzatore di Rockbox.",
                            "In the Apple photos the Apple firmware sees them. As files for Rockbox they go into Pictures/ as JPEGs, where Rockbox's viewer opens them.",
                            "In de Apple-foto’s ziet de Apple-firmware ze. Als bestanden voor Rockbox gaan ze als JPEG naar Pictures/, waar de viewer van Rockbox ze opent."
                    ), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // Both EMPTY_BIN_TITLE and its alias EMPTY_BIN land here, since they are one object
            // with id 8.
            case 8: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Svuotare il cestino?", "Empty the bin?", "Prullenbak legen?"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // Both DELETE_WARNING and its alias DELETED_SONGS_WARNING land here, since they are
            // one object with id 9.
            case 9: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select(
                            "I file di questi brani vengono eliminati dall’iPod e non si possono più rimettere.",
                            "These songs' files are deleted from the iPod and can no longer be put back.",
                            "De bestanden van deze nummers worden van de iPod verwijderd en kunnen niet meer worden teruggezet."
                    ), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // LAST_FM passes a fixed string without Localizer.select, so the label is the same in
            // every language. It passes 6 instead of 0 in the argument after the composer. Cases
            // 11, 16 and 27, which also use fixed strings, do the same.
            case 10: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b("Last.fm", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 6, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // LISTEN_BRAINZ, with the same fixed-string form and the same 6 after the composer as
            // case 10.
            case 11: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b("ListenBrainz", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 6, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // USER_TOKEN goes back to a Localizer-based label, so the argument after the composer
            // is 0 again.
            case 12: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Token utente", "User token", "Gebruikerstoken"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // WRITE_FAILED, with the same call shape as case 12 and only a different set of three
            // strings.
            case 13: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Scrittura non riuscita", "Write failed", "Schrijven mislukt"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // ICON_BUTTON is the only case besides case 5 that does not call n0.h5_2.b directly.
            // It renders through n0.o1_2.h with a remembered action instead.
            case 14: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    q0.p_2 composerImpl = (q0.p_2) $composer;
                    // U and the p(false) call further down bracket the remembered lookup in the
                    // same order as the similar code in ContentLambda5. The key passed here
                    // differs from that one.
                    composerImpl.U(-47200874);
                    // Click handler, created once and remembered
                    Object remembered = composerImpl.K();
                    // A new coil.b_2(6) is built and handed to e0 only when K() returns the
                    // q0.l_2.a marker. On every other run the stored object is reused, so whatever
                    // is stored must cast to Function0, or the cast below throws ClassCastException.
                    if (remembered == q0.l_2.a) {
                        remembered = new coil.b_2(6);
                        composerImpl.e0(remembered);
                    }
                    Function0<Object> onClick = (Function0<Object>) remembered;
                    composerImpl.p(false);
                    // IconButtonContents.content supplies what appears inside. The 805306374
                    // passed here differs from the 805306368 in ContentLambda5's otherwise similar
                    // call.
                    n0.o1_2.h(onClick, null, false, null, null, null, IconButtonContents.content, composerImpl, 805306374, 510);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // EXPORT. The English and Dutch strings are the same word, so those two choices render
            // identically.
            case 15: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Esportazione", "Export", "Export"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // FOCUS, a fixed string like case 10, with its explanation in case 17.
            case 16: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b("Focus", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 6, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            case 17: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    List list = ListDefaults.list;
                    // FOCUS_INFO. The three strings describe the same permission step, so a change
                    // to one wording needs the matching change in the other two.
                    n0.h5_2.b(Localizer.select(
                            "Focus mette il telefono in «Non disturbare», solo sveglie: niente chiamate né notifiche, la musica continua. Serve il tuo permesso: nella pagina che si apre cerca Stonepod nell'elenco (di solito è già in vista), attiva il suo interruttore e torna qui.",
                            "Focus puts the phone on Do Not Disturb, alarms only: no calls or notifications, the music plays on. It needs your permission: on the page that opens, find Stonepod in the list (usually already in view), turn on its switch and come back.",
                            "Focus zet de telefoon op Niet storen, alleen wekkers: geen oproepen of meldingen, de muziek speelt door. Daarvoor is je toestemming nodig: zoek op de pagina die opent Stonepod in de lijst (meestal al in beeld), zet de schakelaar aan en kom terug."
                    ), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // CLOSE_MARK is the only text case that styles its text.
            case 18: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    // Unlike the other text cases, this fills the third and fourth arguments with
                    // j1.u_2.e and y5.a_2.z(18). It passes 3462 and 131058 where those cases pass
                    // 0 and 131070.
                    n0.h5_2.b("✕", null, j1.u_2.e, y5.a_2.z(18), null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 3462, 0, 131058);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // SEARCH_FINISHED, a plain Localizer-based label like case 13.
            case 19: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Ricerca finita", "Search finished", "Zoeken klaar"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // LICENCES, a plain Localizer-based label. The Dutch wording is written as one word.
            case 20: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Licenze open source", "Open-source licences", "Opensourcelicenties"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            case 21: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    // DOWNLOAD_FIRST_INFO. Each of the three strings holds one long sentence with
                    // no line breaks, drawn with the same default arguments as the short labels.
                    n0.h5_2.b(Localizer.select(
                            "Prima si scaricano tutti su questo telefono, poi vanno sull’iPod: con tanti brani ci vuole molto tempo e serve spazio libero sul telefono.",
                            "They all download to this phone first, then go to the iPod: with many songs that takes a long time and needs free space on the phone.",
                            "Ze worden eerst allemaal naar deze telefoon gedownload en gaan daarna naar de iPod: met veel nummers duurt dat lang en is er vrije ruimte op de telefoon nodig."
                    ), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // MUSIC_SERVER. Ids 22 to 24 are consecutive labels for server, address and user.
            case 22: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Server musicale", "Music server", "Muziekserver"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            case 23: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    // ADDRESS. The example host and port sit inside each string, identical in all
                    // three languages. This content only renders the label and does not read or
                    // parse any address.
                    n0.h5_2.b(Localizer.select("Indirizzo (es. 192.168.1.10:4533)", "Address (e.g. 192.168.1.10:4533)", "Adres (bijv. 192.168.1.10:4533)"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // USER, the last of the three consecutive labels that start at case 22.
            case 24: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Utente", "User", "Gebruiker"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // TITLE. Ids 25 to 29 are the labels title, artist, album, genre and year, the last
            // one served by the default branch.
            case 25: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Titolo", "Title", "Titel"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // ARTIST, with the same call shape as case 25 and only different strings.
            case 26: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Artista", "Artist", "Artiest"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // ALBUM uses a fixed string and passes 6 after the composer, like cases 10, 11 and 16.
            case 27: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b("Album", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 6, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // GENRE. The English and Dutch strings are identical, so those two choices render the
            // same.
            case 28: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Genere", "Genre", "Genre"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
            // Serves YEAR (29) and any id outside 0 to 28. An unknown id therefore shows the year
            // label instead of failing.
            default: {
                Composer $composer = (Composer) composer;
                int $changed = ((Number) num).intValue();
                if ((($changed & 3) ^ 2) != 0 || !((q0.p_2) $composer).B()) {
                    n0.h5_2.b(Localizer.select("Anno", "Year", "Jaar"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) $composer).P();
                }
                return $location;
            }
        }
    }
}
