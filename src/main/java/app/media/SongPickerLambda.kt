/*
 * Acts as a two-argument composable body whose behaviour depends on which constructor built it.
 * Every constructor fills the same nine untyped fields with different kinds of values and sets
 * tok, and invoke casts the fields back to the types that constructor stored. The first argument
 * is cast to a Composer and the second to a Number of flags. Callbacks handed to buttons and lists
 * are built from the captured states and stored through the composer, so they are rebuilt only
 * when the inputs checked before them change. Each branch returns z6.n_2.a.
 */
package app.media

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.Composer
import com.zalvimex.studio.ServerSettingsActivity

/**
 * Contenuti composable di tre schermate, scelti da tok: 0 il brano della sveglia
 * con ricerca fra i brani del telefono, 1 i pulsanti per la sostituzione del
 * disco, 2 il pulsante delle impostazioni del server.
 */
class SongPickerLambda : (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke: the constructors set 0, 1 or 2, and any value other than 0 or
     * 1 runs the server-settings branch.
     */
    private val tok: Int
    /**
     * Its effect differs by branch: with tok 0, false shows the permission message instead of the
     * song list; with tok 1, true disables the pick button; with tok 2, true lets save proceed
     * with an empty password.
     */
    private val needsPermission: Boolean
    /**
     * With tok 0 this is a song list, where null means still loading; with tok 1 invoke casts it
     * to g7.a_2 and passes it to StartAction; with tok 2 it is the ServerSettingsState given to
     * SaveServerAction.
     */
    private val items: Any?
    private val selected: Any?
    private val onPick: Any?
    private val queryState: MutableState<Any?>
    /**
     * This is Any? because the tok 0 constructor stores a String? here, while the other two store
     * a MutableState<Any?>.
     */
    private val textState: Any?
    private val flagState: Any?
    private val resultState: Any?
    private val extraState: Any?

    // Pulsanti per la sostituzione del disco.
    constructor(
        items: g7.b_2,
        selected: d.j,
        onPick: d.j,
        needsPermission: Boolean,
        queryState: MutableState<Any?>,
        textState: MutableState<Any?>,
        flagState: MutableState<Any?>,
        resultState: MutableState<Any?>,
        extraState: MutableState<Any?>
    ) {
        // None of these vals has an initializer, so each constructor has to assign tok and all
        // nine fields; a constructor that skips one does not compile.
        tok = 1
        this.items = items
        this.selected = selected
        this.onPick = onPick
        this.needsPermission = needsPermission
        this.queryState = queryState
        this.textState = textState
        this.flagState = flagState
        this.resultState = resultState
        this.extraState = extraState
    }

    // Brano della sveglia: elenco dei brani del telefono con ricerca.
    constructor(
        needsPermission: Boolean,
        items: List<*>?,
        selected: List<*>?,
        onPick: ((Any?) -> Any?)?,
        textState: String?,
        flagState: (() -> Any?)?,
        resultState: (() -> Any?)?,
        extraState: (() -> Any?)?,
        queryState: MutableState<Any?>
    ) {
        // Here textState holds a plain String rather than a state, and flagState, resultState and
        // extraState hold callbacks; the tok 0 branch of invoke casts them back as exactly these
        // kinds.
        tok = 0
        this.needsPermission = needsPermission
        this.items = items
        this.selected = selected
        this.onPick = onPick
        this.textState = textState
        this.flagState = flagState
        this.resultState = resultState
        this.extraState = extraState
        this.queryState = queryState
    }

    // Pulsante delle impostazioni del server.
    constructor(
        needsPermission: Boolean,
        items: ServerSettingsState?,
        selected: b8.d_2?,
        onPick: ServerSettingsActivity?,
        queryState: MutableState<Any?>,
        textState: MutableState<Any?>,
        flagState: MutableState<Any?>,
        resultState: MutableState<Any?>,
        extraState: MutableState<Any?>
    ) {
        // Here items, selected and onPick may be null; the else branch of invoke casts them to
        // nullable types, and the five states feed both the save callback and the enable check.
        tok = 2
        this.needsPermission = needsPermission
        this.items = items
        this.selected = selected
        this.onPick = onPick
        this.queryState = queryState
        this.textState = textState
        this.flagState = flagState
        this.resultState = resultState
        this.extraState = extraState
    }

    /**
     * Each branch casts the arguments itself: o has to be a Composer and o1 a Number, or the cast
     * throws ClassCastException.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (tok) {
            0 -> {
                val composer = o as Composer
                // When the low two bits of o1 equal 2 (o1 = 6 gives 6 and 3 = 2) and B() returns
                // true, only P() runs and nothing of this screen is emitted.
                if (((o1 as Number).toInt() and 3) == 2 && (composer as q0.p_2).B()) {
                    (composer as q0.p_2).P()
                } else {
                    val background = androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.d_2.b,
                        j1.u_2.e,
                        j1.p0_2.a_3
                    )
                    // selected has to be non-null here even though the constructor accepts null;
                    // items stays nullable because null selects the loading branch below.
                    val items = this.items as List<*>?
                    val selected = this.selected as List<*>
                    // These are the tok 0 roles: textState is the cancel text passed to the list,
                    // flagState the bottom button action, resultState the header button action and
                    // extraState the grant button action.
                    val onPick = this.onPick as (Any?) -> Any?
                    val onCancel = textState as String?
                    val dismissDialog = flagState as () -> Any?
                    val trailingContent = resultState as () -> Any?
                    val composable = extraState as () -> Any?
                    val verticalArrangement = y.i_2.c
                    val start = c1.b_2.p
                    val columnPolicy = y.s_2.a(verticalArrangement, start, composer, 0)
                    val composerImpl = composer as q0.p_2
                    // Every layout node follows the same order: read P and m() and build the
                    // modifier, call Y, then l(nodeFactory) when O is true or h0() otherwise, then
                    // hand the policy, locals and modifier to q0.d_2.U with their setters, calling
                    // p.j.t with the hash only when O is true or K() differs from it. The row,
                    // permission column and loading box below repeat this sequence, and a new node
                    // has to keep the same order.
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnModifier = c1.a_2.c(background, composer)
                    val nodeFactory = b2.j.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    val setMeasurePolicy = b2.j.f
                    q0.d_2.U(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = b2.j.e
                    q0.d_2.U(columnLocals, setLocals, composer)
                    val setHash = b2.j.g
                    if (composerImpl.O || composerImpl.K() != columnHash) {
                        p.j.t(columnHash, composerImpl, columnHash, setHash)
                    }
                    val setModifier = b2.j.d
                    q0.d_2.U(columnModifier, setModifier, composer)
                    val modifier = c1.n_2.a
                    val fullWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    // The header, permission text, search field and bottom button share these
                    // three sizes, so changing one moves every place that uses it.
                    val wide = 20f
                    val narrow = 8f
                    val medium = 12f

                    // Intestazione: titolo e pulsante.
                    val headerModifier = androidx.compose.foundation.layout.a_2.o(fullWidth, wide, medium, narrow, 0.0f, 8)
                    val centerVertically = c1.b_2.n
                    val rowPolicy = y.g1_2.b(y.i_2.a, centerVertically, composer, 48)
                    val rowHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowModifier = c1.a_2.c(headerModifier, composer)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    q0.d_2.U(rowPolicy, setMeasurePolicy, composer)
                    q0.d_2.U(rowLocals, setLocals, composer)
                    if (composerImpl.O || composerImpl.K() != rowHash) {
                        p.j.t(rowHash, composerImpl, rowHash, setHash)
                    }
                    q0.d_2.U(rowModifier, setModifier, composer)
                    // Every Strings.localized call passes the Italian, English and Dutch text in
                    // that order.
                    val title = Strings.localized("Brano della sveglia", "Alarm song", "Wekkernummer")
                    val titleSize = y5.a_2.z(20)
                    val titleColor = j1.p0_2.d(4280098079L)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    n0.h5_2.b(
                        title, LayoutWeightElement(1.0f, true), titleColor, titleSize, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 131056
                    )
                    // The header button runs trailingContent, which the tok 0 constructor received
                    // as resultState.
                    n0.o1_2.h(
                        trailingContent, null, false, null, null, null, SettingKeys.titleButtonContent, composer,
                        805306368, 510
                    )
                    // This p(true) comes after the header row's children, just as the last p(true)
                    // comes after the outer column's.
                    composerImpl.p(true)

                    // The test is on false: while needsPermission is not set, the permission text
                    // and grant button take the place of the search field and the list.
                    if (!needsPermission) {
                        // Senza il permesso di leggere la musica.
                        composerImpl.U(-1115899792)
                        val permissionModifier = androidx.compose.foundation.layout.a_2.k(modifier, wide)
                        val permissionPolicy = y.s_2.a(y.i_2.g(medium), start, composer, 6)
                        val permissionHash = composerImpl.P
                        val permissionLocals = composerImpl.m()
                        val permissionNodeModifier = c1.a_2.c(permissionModifier, composer)
                        composerImpl.Y()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.h0()
                        }
                        q0.d_2.U(permissionPolicy, setMeasurePolicy, composer)
                        q0.d_2.U(permissionLocals, setLocals, composer)
                        if (composerImpl.O || composerImpl.K() != permissionHash) {
                            p.j.t(permissionHash, composerImpl, permissionHash, setHash)
                        }
                        q0.d_2.U(permissionNodeModifier, setModifier, composer)
                        val permissionText = Strings.localized(
                            "Per scegliere fra i brani del telefono serve il permesso di leggere la musica, come nel player.",
                            "To choose among the phone\u2019s songs it needs permission to read the music, as in the player.",
                            "Om uit de nummers van de telefoon te kiezen is toestemming nodig om de muziek te lezen, zoals in de speler."
                        )
                        val permissionSize = y5.a_2.z(15)
                        n0.h5_2.b(
                            permissionText, null, j1.p0_2.d(4280098079L), permissionSize, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 131058
                        )
                        // The grant button runs composable, which arrived as extraState.
                        n0.o1_2.b(
                            composable, null, false, null, null, null, null, null, SettingKeys.grantButtonContent,
                            composer, 805306368, 510
                        )
                        // p(true) follows the permission column's children, and p(false) pairs
                        // with the U key called at the start of this branch; the loading branch
                        // ends with the same pair.
                        composerImpl.p(true)
                        composerImpl.p(false)
                    } else if (items == null) {
                        // Brani ancora in caricamento.
                        composerImpl.U(-1115877666)
                        val loadingModifier = androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), 40f
                        )
                        val loadingPolicy = y.n_2.e(c1.b_2.h, false)
                        val loadingHash = composerImpl.P
                        val loadingLocals = composerImpl.m()
                        val loadingNodeModifier = c1.a_2.c(loadingModifier, composer)
                        composerImpl.Y()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.h0()
                        }
                        q0.d_2.U(loadingPolicy, setMeasurePolicy, composer)
                        q0.d_2.U(loadingLocals, setLocals, composer)
                        if (composerImpl.O || composerImpl.K() != loadingHash) {
                            p.j.t(loadingHash, composerImpl, loadingHash, setHash)
                        }
                        q0.d_2.U(loadingNodeModifier, setModifier, composer)
                        n0.d3_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        composerImpl.p(true)
                        composerImpl.p(false)
                    } else {
                        // Ricerca ed elenco dei brani.
                        composerImpl.U(-232223322)
                        // query is the search text state: its String value feeds the text field,
                        // and StateSetterFunction receives the state object itself.
                        val query = queryState
                        val value = query.value as String
                        val searchModifier = androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), 16f, narrow
                        )
                        composerImpl.U(-1115868291)
                        // The handler is built only when K() returns q0.l_2.a and is then stored
                        // with e0; nothing is compared, so later passes reuse the first handler,
                        // which holds the same query state.
                        var onQueryChange = composerImpl.K()
                        val empty = q0.l_2.a
                        if (onQueryChange == empty) {
                            onQueryChange = StateSetterFunction(2, query)
                            composerImpl.e0(onQueryChange)
                        }
                        val onQueryChangeFn = onQueryChange as (Any?) -> Any?
                        composerImpl.p(false)
                        n0.t2_2.a(
                            value, onQueryChangeFn, searchModifier, false, null, null, SettingKeys.searchLabel, false,
                            null, null, null, true, 0, 0, null, null, composer, 12583344, 12582912, 8257400
                        )
                        composerImpl.U(-1115858239)
                        // When items is empty the no-songs text shows; when items has entries but
                        // selected is empty, for example 30 songs and a search that matches none,
                        // the no-results text shows; a non-empty selected draws no message.
                        if (selected.isEmpty()) {
                            n0.h5_2.b(
                                if (items.isEmpty()) {
                                    Strings.localized(
                                        "Nessun brano sul telefono",
                                        "No songs on the phone",
                                        "Geen nummers op de telefoon"
                                    )
                                } else {
                                    Strings.localized("Nessun risultato", "No results", "Geen resultaten")
                                },
                                androidx.compose.foundation.layout.a_2.k(modifier, wide),
                                j1.p0_2.d(4285427315L),
                                0L,
                                null,
                                null,
                                0L,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                composer,
                                432,
                                0,
                                131064
                            )
                        }
                        composerImpl.p(false)
                        val listModifier = y.v_2.a(modifier)
                        composerImpl.U(-1115846066)
                        // Boolean or evaluates both operands, so h(selected), f(onPick) and
                        // f(onCancel) are all called on every pass; the list content is rebuilt
                        // when any of them reports true or when K() returns q0.l_2.a.
                        val changed = composerImpl.h(selected) or composerImpl.f(onPick) or composerImpl.f(onCancel)
                        var listContent = composerImpl.K()
                        if (changed || listContent == empty) {
                            listContent = coil.compose.AlarmSongPickerList(selected, onPick, onCancel)
                            composerImpl.e0(listContent)
                        }
                        val listContentFn = listContent as (Any?) -> Any?
                        composerImpl.p(false)
                        // The list receives listContentFn, which is built from selected, onPick
                        // and onCancel; items is used here only to choose the empty message.
                        k5.e_2.d(listModifier, null, null, null, null, null, false, listContentFn, composer, 0)
                        composerImpl.p(false)
                    }
                    // The bottom button comes after whichever branch ran, so it appears in the
                    // permission, loading and list states alike and runs dismissDialog.
                    n0.o1_2.h(
                        dismissDialog, androidx.compose.foundation.layout.a_2.k(modifier, narrow), false, null, null,
                        null, SettingKeys.bottomButtonContent, composer, 805306416, 508
                    )
                    composerImpl.p(true)
                }
                return z6.n_2.a
            }

            1 -> {
                val composer = o as Composer
                // These are the tok 1 roles: onPick and selected hold the two d.j launchers, items
                // the value passed to StartAction, resultState the busy state, queryState the song
                // list read through State, and extraState the state passed to LaunchAction.
                val changedFlags = (o1 as Number).toInt()
                val pickLauncher = onPick as d.j
                val busyState = resultState as MutableState<Any?>
                val launcher = selected as d.j
                val scope = items as g7.a_2
                // Same guard on the low two bits and B() as in the tok 0 branch.
                if ((changedFlags and 3) == 2 && (composer as q0.p_2).B()) {
                    (composer as q0.p_2).P()
                } else {
                    val info = Strings.localized(
                        "Per chi sostituisce il disco (SSD, iFlash) o passa a un altro disco. 1) Prima dell\u2019intervento: backup completo. 2) Dopo: se serve ripristina l\u2019iPod con il Finder o iTunes, collegalo e fai il ripristino completo. Libreria, playlist, conteggi d\u2019ascolto e copertine tornano come prima, e alla fine l\u2019app controlla che i brani siano tutti.",
                        "For a disk replacement (SSD, iFlash) or a move to another disk. 1) Before: a full backup. 2) After: restore the iPod with Finder or iTunes if needed, connect it and do the full restore. Library, playlists, play counts and covers come back as before, and the app checks every song is there.",
                        "Voor het vervangen van een schijf (SSD, iFlash) of het overschakelen naar een andere schijf. 1) V\u00f3\u00f3r: een volledige back-up maken. 2) Na: herstel de iPod met Finder of iTunes als dat nodig is, sluit hem aan en voer het volledige herstel uit. Bibliotheek, afspeellijsten, afspeeltellingen en hoezen komen terug zoals eerst, en de app controleert dat alle nummers aanwezig zijn."
                    )
                    val infoSize = y5.a_2.z(13)
                    n0.h5_2.b(
                        info, null, j1.p0_2.d(4285427315L), infoSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 131058
                    )
                    val composerImpl = composer as q0.p_2
                    composerImpl.U(-1467742162)
                    // Only scope and launcher are checked; listState and textValue are passed as
                    // state objects, so a new value inside them does not rebuild StartAction.
                    val changed = composerImpl.h(scope) or composerImpl.h(launcher)
                    val textValue = textState as MutableState<Any?>
                    var onStart = composerImpl.K()
                    val empty = q0.l_2.a
                    val listState: State<Any?> = queryState
                    if (changed || onStart == empty) {
                        onStart = StartAction(scope, launcher, listState, textValue, 1)
                        composerImpl.e0(onStart)
                    }
                    val onStartFn = onStart as () -> Any?
                    composerImpl.p(false)
                    // Start is enabled only when the flagState Boolean is false,
                    // Strings.isSet(busyState) is false and the song list has entries; an empty
                    // list keeps it disabled whatever the other two values are.
                    val startEnabled = !((flagState as MutableState<Any?>).value as Boolean) && !Strings.isSet(busyState) &&
                        !(listState.value as List<*>).isEmpty()
                    n0.o1_2.h(
                        onStartFn, null, startEnabled, null, null, null, DiskSwapContent.startButtonContent,
                        composerImpl, 805306368, 506
                    )
                    composerImpl.U(-1467731559)
                    // The pick callback is rebuilt only when pickLauncher changes; pickState is
                    // captured but never compared.
                    val pickChanged = composerImpl.h(pickLauncher)
                    val pickState = extraState as MutableState<Any?>
                    var onPickClick = composerImpl.K()
                    if (pickChanged || onPickClick == empty) {
                        onPickClick = LaunchAction(pickLauncher, pickState, 1)
                        composerImpl.e0(onPickClick)
                    }
                    val onPickFn = onPickClick as () -> Any?
                    composerImpl.p(false)
                    // Pick is enabled when Strings.isSet(busyState) is false and needsPermission
                    // is false, so a true needsPermission disables it even when nothing is busy.
                    n0.o1_2.h(
                        onPickFn, null, !Strings.isSet(busyState) && !needsPermission, null, null, null,
                        DiskSwapContent.pickButtonContent, composerImpl, 805306368, 506
                    )
                }
                return z6.n_2.a
            }

            else -> {
                // Runs for tok 2 and for any other value outside 0 and 1; the nullable casts
                // accept the nulls that the third constructor allows.
                val activity = onPick as ServerSettingsActivity?
                val settings = selected as b8.d_2?
                val server = items as ServerSettingsState?
                val passwordState = resultState as MutableState<Any?>
                val composer = o as Composer
                if (((o1 as Number).toInt() and 3) == 2 && (composer as q0.p_2).B()) {
                    (composer as q0.p_2).P()
                } else {
                    // Save is enabled when the queryState Boolean is false, u7.l_2.x0 returns
                    // false for both the URL text and the user text, and the password is non-empty
                    // or needsPermission is true; for example, an empty password with
                    // needsPermission false disables it.
                    val canSave = !(queryState.value as Boolean) &&
                        !u7.l_2.x0((textState as MutableState<Any?>).value as String) &&
                        !u7.l_2.x0((flagState as MutableState<Any?>).value as String) &&
                        ((passwordState.value as String).length > 0 || needsPermission)
                    val composerImpl = composer as q0.p_2
                    composerImpl.U(-1493404000)
                    // server and settings are compared with h and activity with f; the five states
                    // go into SaveServerAction unchanged, so new values inside them do not cause a
                    // rebuild.
                    val changed = composerImpl.h(server) or composerImpl.h(settings) or composerImpl.f(activity)
                    val userState = flagState as MutableState<Any?>
                    val urlState = textState as MutableState<Any?>
                    val statusState = extraState as MutableState<Any?>
                    var onSave = composerImpl.K()
                    if (changed || onSave == q0.l_2.a) {
                        val saveAction = SaveServerAction(
                            server, settings, queryState, passwordState, userState, urlState, statusState, activity
                        )
                        // The action is stored with e0 before it is used, so later passes read it
                        // back from K() until one of the three checks reports a change.
                        composerImpl.e0(saveAction)
                        onSave = saveAction
                    }
                    val onSaveFn = onSave as () -> Any?
                    composerImpl.p(false)
                    n0.o1_2.h(
                        onSaveFn, null, canSave, null, null, null, ViewKeys.saveButtonContent, composerImpl,
                        805306368, 506
                    )
                }
                return z6.n_2.a
            }
        }
    }
}
