/*
 * Draws one of four Compose pieces of UI from five untyped captured values, chosen by an integer
 * kind. The secondary constructors put their typed arguments into fixed slots f1–f5 and fix the
 * kind. invoke() casts each slot back to the type that its branch expects. If a slot holds the
 * wrong type for its kind, composition fails with a ClassCastException. Click handlers are built
 * inside remember, so each button keeps one action object until that branch's keys change.
 */
package app.media

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable content shared by several screens; [kind] selects which one is drawn
 * and how the five captured values are read.
 */
class ComposeContentLambda(
    private val f1: Any?,
    private val f2: Any?,
    private val f3: Any?,
    private val f4: Any?,
    private val f5: Any?,
    private val kind: Int
) {
    /**
     * The arguments land in the slots f1=context, f2=onCancel, f3=selection, f4=controller and
     * f5=onConfirm, with kind 3. Kind 3 is handled by the else branch of invoke().
     */
    constructor(
        context: Context,
        onCancel: () -> Unit,
        controller: RadioController,
        onConfirm: () -> Unit,
        selection: MutableState<String?>
    ) : this(context, onCancel, selection, controller, onConfirm, 3)

    /**
     * The states are stored rotated: f1=state4, f2=state5, f3=state1, f4=state2, f5=state3. Branch
     * 2 passes f3, f4, f5, f1, f2, which gives back state1 through state5 in their original order.
     */
    constructor(
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>
    ) : this(state4, state5, state1, state2, state3, 2)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Only kinds 0, 1 and 2 have their own branch, and every other value falls to the else
        // branch. Kinds 0 and 1 can be created only through the primary constructor.
        when (kind) {
            0 -> {
                // The action is rebuilt only when f1 or f2 changes. Changes to f3–f5 alone keep
                // the instance that was captured first.
                val onClick: () -> Unit = remember(f1, f2) {
                    ClickAction(f1, f2, f3 as MutableState<*>, f4 as MutableState<*>, f5 as MutableState<*>, 0)
                }
                TextButton(onClick = onClick) {
                    Icon(Icons.Default.Check, contentDescription = null)
                }
            }
            1 -> {
                val favourites = f1 as ArrayList<*>
                val recents = f2 as ArrayList<*>
                val onSelect = f3 as (String) -> Unit
                // A null f4 fails this cast, so kind 1 needs a non-null selected name.
                val selected = f4 as String
                val onClose = f5 as () -> Unit
                Column(Modifier.fillMaxSize().background(Color.White)) {
                    Row(
                        Modifier.fillMaxWidth().padding(start = 20.dp, top = 12.dp, end = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            localized("Radio della sveglia", "Alarm radio", "Wekkerradio"),
                            Modifier.weight(1f),
                            color = Color(0xFF1D1D1F),
                            fontSize = 20.sp
                        )
                        TextButton(onClick = onClose) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    }
                    // The hint appears only when both lists are empty. The LazyColumn below is
                    // composed in either case.
                    if (favourites.isEmpty() && recents.isEmpty()) {
                        Text(
                            localized(
                                "Nessuna radio preferita o recente: ascolta una stazione nella Radio dello Stonepod (\u2606 per le preferite) e torna qui.",
                                "No favourite or recent stations: listen to a station in the Stonepod\u2019s Radio (\u2606 for favourites) and come back here.",
                                "Geen favoriete of recente zenders: luister naar een zender in de Radio van de Stonepod (\u2606 voor favorieten) en kom hier terug."
                            ),
                            Modifier.padding(20.dp),
                            color = Color(0xFF6E6E73),
                            fontSize = 15.sp
                        )
                    }
                    // remember compares its keys with equals. A list that is changed in place
                    // still equals itself, so that change alone does not rebuild the content.
                    val listContent: LazyListScope.() -> Unit = remember(favourites, recents, onSelect, selected) {
                        AlarmRadioListContent(favourites, recents, onSelect, selected, 0)
                    }
                    // The navigation-bar padding keeps the last rows from being drawn under the
                    // system navigation bar.
                    LazyColumn(modifier = Modifier.navigationBarsPadding(), content = listContent)
                }
            }
            2 -> {
                // This remember has no keys, so the action is built once and kept for as long as
                // this branch stays in composition.
                val onClick: () -> Unit = remember {
                    ClickAction(
                        f3 as MutableState<*>,
                        f4 as MutableState<*>,
                        f5 as MutableState<*>,
                        f1 as MutableState<*>,
                        f2 as MutableState<*>
                    )
                }
                TextButton(onClick = onClick) {
                    Icon(Icons.Default.Check, contentDescription = null)
                }
            }
            else -> {
                val context = f1 as Context
                val onCancel = f2 as () -> Unit
                val controller = f4 as RadioController
                val onConfirm = f5 as () -> Unit
                // The slot holds the MutableState from the constructor, and here it is read only
                // through State.
                val selection = f3 as State<String?>
                Row {
                    // Reading value during composition subscribes this Row, so the buttons switch
                    // when the selection is set or cleared.
                    val value = selection.value
                    if (value == null) {
                        val onPick: () -> Unit = remember(context) { ContextAction(context, 4) }
                        TextButton(onClick = onPick) {
                            Icon(Icons.Default.Add, contentDescription = null)
                        }
                        TextButton(onClick = onCancel) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    } else {
                        // selection is not a key. It is handed over as the State object, not as
                        // its current value.
                        val onSave: () -> Unit = remember(controller, onConfirm) {
                            StateClickAction(controller, onConfirm, selection, 13)
                        }
                        TextButton(onClick = onSave) {
                            Icon(Icons.Default.Check, contentDescription = null)
                        }
                    }
                }
            }
        }
    }
}
