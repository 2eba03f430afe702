/*
 * Renders one of twenty-two composable content slots, chosen by a fixed index, for prompts and
 * actions that all share one mutable state. Most slots remember an action object built from a
 * number and that state, then pass it with a label to n0.o1_2.h. Others show a localized prompt
 * through n0.h5_2.b whose text depends on the current state value. Index 14 emits a layout node
 * holding an explanation text and a text field bound to the state. The state's expected type
 * differs per index, so each instance must be paired with a state of the matching type.
 */
package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * index is fixed at construction and picks the branch on every invocation. state is read as a Set
 * for 5, a Number for 11, a String for 14, an IpodModel for 19 and a Boolean for any index outside
 * 0 to 20; a value of another type fails the cast with a ClassCastException. The other indices
 * only hand state to the remembered action.
 */
class ContentLambda3(
    val index: Int,
    val state: MutableState<Any?>
) : Function2<Composer, Int, Unit> {
    /**
     * The unchecked casts back to function types rely on each replace group only ever storing the
     * object created in that same branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Infix and binds tighter than ==, so this reads (changed and 3) == 2. When the low two
        // bits equal 2 and the composer reports it may skip, the whole body is skipped and the
        // content from the previous composition stays as it was.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Because the index never changes for an instance, every recomposition walks the same
        // branch with the same group keys, which keeps remembered slots lined up.
        when (index) {
            0 -> {
                // Each branch opens a replace group with its own key, so the slot read by
                // rememberedValue belongs to that branch alone.
                composer.startReplaceGroup(1350534694)
                var action = composer.rememberedValue()
                // Composer.Empty marks a slot that has never been written. The action is built on
                // first composition only, and later passes reuse that same object, so the callee
                // gets an identical lambda each time. It keeps the state captured when it was
                // first built.
                if (action === Composer.Empty) {
                    action = StateResetAction(14, state)
                    composer.updateRememberedValue(action)
                }
                // The group closes before the call, so only the remember step sits inside it.
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingKeys2.firstButtonLabel, composer, 805306374, 510)
            }
            1 -> {
                composer.startReplaceGroup(-1672913796)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = StateResetAction(15, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingKeys2.secondButtonLabel, composer, 805306374, 510)
            }
            2 -> {
                composer.startReplaceGroup(-1672904195)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = StateResetAction(16, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingKeys2.thirdButtonLabel, composer, 805306374, 510)
            }
            3 -> {
                composer.startReplaceGroup(1350490815)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = StateResetAction(18, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingKeys2.fourthButtonLabel, composer, 805306374, 510)
            }
            4 -> {
                composer.startReplaceGroup(1945689347)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    // Index 4 takes its label from SettingKeysB rather than SettingKeys2, and
                    // index 6 does the same.
                    action = StateResetAction(22, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingKeysB.firstButtonLabel, composer, 805306374, 510)
            }
            // The set's size is read once for each language. For example, a set of 3 elements
            // yields the English prompt with the count 3. The variants are passed in Italian,
            // English, Dutch order.
            5 -> n0.h5_2.b(
                Strings.localized(
                    "Rimuovere " + (state.value as Set<*>).size + " elementi dall\u2019iPod?",
                    "Remove " + (state.value as Set<*>).size + " items from the iPod?",
                    "Verwijder " + (state.value as Set<*>).size + " items van de iPod?"
                ),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
            )
            6 -> {
                composer.startReplaceGroup(-935316991)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = StateResetAction(23, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingKeysB.secondButtonLabel, composer, 805306374, 510)
            }
            7 -> {
                composer.startReplaceGroup(862842722)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    // Indices 7 to 10 and 12 build ResetStateAction, a different class from the
                    // StateResetAction used for 0 to 6, even where the number (22, 23) is the
                    // same.
                    action = ResetStateAction(20, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingsScreenKt.firstButtonLabel, composer, 805306374, 510)
            }
            8 -> {
                composer.startReplaceGroup(-1155198214)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = ResetStateAction(22, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingsScreenKt.secondButtonLabel, composer, 805306374, 510)
            }
            9 -> {
                composer.startReplaceGroup(-1155004064)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = ResetStateAction(23, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingsScreenKt.thirdButtonLabel, composer, 805306374, 510)
            }
            10 -> {
                composer.startReplaceGroup(-1154921413)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = ResetStateAction(24, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingsScreenKt.fourthButtonLabel, composer, 805306374, 510)
            }
            // Any Number is accepted: 1 or 1.0 gives the library question, and every other value
            // gives the generic confirmation.
            11 -> n0.h5_2.b(
                if ((state.value as Number).toInt() == 1)
                    Strings.localized("Svuotare la libreria dell\u2019iPod?", "Empty the iPod's library?", "De bibliotheek van de iPod legen?")
                else
                    Strings.localized("Sei sicuro?", "Are you sure?", "Weet je het zeker?"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
            )
            12 -> {
                composer.startReplaceGroup(-1154861664)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = ResetStateAction(25, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingsScreenKt.fifthButtonLabel, composer, 805306374, 510)
            }
            13 -> {
                composer.startReplaceGroup(-1361953576)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    // Indices 13, 15 to 18 and 20 use StateSetter instead, each with its own
                    // number.
                    action = StateSetter(3, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingsScreenKt.sixthButtonLabel, composer, 805306374, 510)
            }
            14 -> {
                // Column node holding the explanation text and the serial number field
                val measurePolicy = y.s_2.a(y.i_2.g(10), c1.b_2.p, composer, 6)
                // The key hash and the local map are read before the node starts, so they describe
                // the current position in the composition.
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val modifier = c1.a_2.c(c1.n_2.a, composer)
                val constructor = b2.j.b
                // startReusableNode must be matched by endNode at the end of this branch. A return
                // in between would leave the node open and unbalance the composer.
                composer.startReusableNode()
                // A new node is created only while inserting, as on first composition. Otherwise
                // the existing node is reused and only its properties are updated.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // Measure policy, composition locals and modifier are each handed over with their
                // own b2.j entry, in the same order on every pass.
                q0.d_2.U(measurePolicy, b2.j.f, composer)
                q0.d_2.U(localMap, b2.j.e, composer)
                val setKeyHash = b2.j.g
                // The key hash is written only when inserting or when the stored value differs
                // from the current hash, so a stable node is not rewritten on each recomposition.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    p.j.t(keyHash, composer, keyHash, setKeyHash)
                }
                q0.d_2.U(modifier, b2.j.d, composer)
                // This text, unlike the other prompts, passes y5.a_2.z(14) and its own flag
                // numbers. It becomes the first child of the node.
                n0.h5_2.b(
                    Strings.localized(
                        "Questo iPod non ha il suo FireWire GUID in SysInfo e Android non l\u2019ha potuto leggere dal cavo. Collegalo una volta su deviceportal.example (lo salva sull\u2019iPod), oppure inserisci il numero di serie USB: Mac \u203a Informazioni di sistema \u203a USB \u203a iPod, Windows \u203a Gestione dispositivi \u203a Dettagli.",
                        "This iPod has no FireWire GUID in SysInfo and Android could not read it from the cable. Connect it once on deviceportal.example (it saves it on the iPod), or enter its USB serial number: Mac \u203a System Information \u203a USB \u203a iPod, Windows \u203a Device Manager \u203a Details.",
                        "Deze iPod heeft geen FireWire GUID in SysInfo en Android kon hem niet lezen via de kabel. Sluit hem \u00e9\u00e9n keer aan op deviceportal.example (dat bewaart hem op de iPod), of voer het USB-serienummer in: Mac \u203a Systeeminformatie \u203a USB \u203a iPod, Windows \u203a Apparaatbeheer \u203a Details."
                    ),
                    null, 0L, y5.a_2.z(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062
                )
                // A non-String state fails here, after the node has been opened.
                val value = state.value as String
                composer.startReplaceGroup(695323587)
                var onChange = composer.rememberedValue()
                if (onChange === Composer.Empty) {
                    // The text field receives the same remembered setter on every pass, so its
                    // change callback keeps one identity.
                    onChange = StateSetterFunction(12, state)
                    composer.updateRememberedValue(onChange)
                }
                composer.endReplaceGroup()
                n0.t2_2.a(
                    value, onChange as (String) -> Unit, null, false, null, null, SettingsScreenKt.textFieldLabel, false,
                    null, null, null, true, 0, 0, null, null, composer, 12582960, 12582912, 8257404
                )
                // This closes the node opened by startReusableNode, and the text and the field
                // composed above become its children.
                composer.endNode()
            }
            15 -> {
                composer.startReplaceGroup(-1361942730)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = StateSetter(4, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingsScreenKt.seventhButtonLabel, composer, 805306374, 510)
            }
            16 -> {
                composer.startReplaceGroup(-1361934569)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = StateSetter(5, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, SettingsScreenKt.eighthButtonLabel, composer, 805306374, 510)
            }
            17 -> {
                composer.startReplaceGroup(-742938767)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = StateSetter(12, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, ComposeLambdas.buttonLabel, composer, 805306374, 510)
            }
            18 -> {
                composer.startReplaceGroup(-1720305335)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = StateSetter(19, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, OptionKeys.buttonLabel, composer, 805306374, 510)
            }
            19 -> {
                val value = state.value as IpodModel
                // The choice rests on enum declaration order. Ordinals 4 and 6 get fixed names and
                // the rest use displayName, so reordering IpodModel changes which models are
                // renamed.
                val defaultText = when (value.ordinal) {
                    4 -> "Stone 5"
                    6 -> "Stonepod"
                    else -> value.displayName
                }
                // The fixed names also go through translation, so every case shares one lookup
                // path.
                val text = Localizer.translate(defaultText)
                n0.h5_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            20 -> {
                composer.startReplaceGroup(1403045293)
                var action = composer.rememberedValue()
                if (action === Composer.Empty) {
                    action = StateSetter(26, state)
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceGroup()
                n0.o1_2.h(action as () -> Unit, null, false, null, null, null, ComposableLambdaSet.buttonLabel, composer, 805306374, 510)
            }
            else -> n0.h5_2.b(
                if ((state.value as Boolean))
                    Strings.localized("Cerca brano, artista o album", "Search song, artist or album", "Zoek nummer, artiest of album")
                else
                    Strings.localized("Cerca album o artista", "Search album or artist", "Zoek album of artiest"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
            )
        }
    }
}
