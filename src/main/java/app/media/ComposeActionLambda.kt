/*
 * Holds three captured values in a two-argument function whose behaviour kind picks. Most kinds
 * cast the fields to one dialog composable's parameter types and call it with p1 as the Composer
 * and fixed changed flags, ignoring p2. Kind 2 instead counts a path and forwards it to
 * DeviceSession.processPath. The secondary constructors fix the kind for the text-pair and
 * path-counting cases and drop their flags argument.
 */
package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Ref

/**
 * Calls one of several composables again with the captured arguments; [kind] selects which one.
 */
class ComposeActionLambda private constructor(
    val kind: Int,
    val name: Any?,
    val callback: Any?,
    val other: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * flags is not stored; the dialog branches compute their flags with updateChangedFlags.
     */
    constructor(name: Any?, callback: () -> Unit, other: Function<*>, flags: Int, kind: Int) : this(kind, name, callback, other)

    /**
     * Always kind 1; the parameters come in the order name, other, callback but land in the fields
     * of the same names.
     */
    constructor(name: String, other: String, callback: () -> Unit, flags: Int) : this(1, name, callback, other)

    // Counts every path before handing it to the session.
    constructor(name: Ref.IntRef, callback: DeviceSession, other: PathTarget) : this(2, name, callback, other)

    /**
     * Each branch casts the fields unchecked, so a kind paired with the wrong field types throws
     * ClassCastException when invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val title = name as String
                val onDismiss = callback as () -> Unit
                val onPick = other as () -> Unit
                Strings.TitledDialog(title, onDismiss, onPick, p1 as Composer, updateChangedFlags(1))
                return Unit
            }
            1 -> {
                val url = name as String
                val name0 = other as String
                val onAdd = callback as () -> Unit
                Strings.TextPairDialog(url, name0, onAdd, p1 as Composer, updateChangedFlags(1))
                return Unit
            }
            2 -> {
                val count = name as Ref.IntRef
                val viewModel = callback as DeviceSession
                val action = other as PathTarget
                val path = p1 as String
                val depth = p2 as Int
                // The counter rises before processPath runs, so a path counts even if that call
                // throws; after three calls element is 3 higher. The offset is always 0L and depth
                // comes from p2, which must be a boxed Int.
                count.element++
                return viewModel.processPath(action, path, 0L, depth)
            }
            3 -> {
                val favoriteTracks = name as List<*>
                val onDismiss = callback as () -> Unit
                val topBar = other as Function1<*, *>
                ConvertUtils.ListPickerDialog(favoriteTracks, onDismiss, topBar, p1 as Composer, updateChangedFlags(49))
                return Unit
            }
            4 -> {
                val client = name as LastFmClient
                val onSaved = callback as () -> Unit
                val onCancel = other as () -> Unit
                Strings.LastFmDialog(client, onSaved, onCancel, p1 as Composer, updateChangedFlags(1))
                return Unit
            }
            5 -> {
                val config = name as ListenBrainzClient
                val onSaved = callback as () -> Unit
                val onCancel = other as () -> Unit
                Strings.ListenBrainzDialog(config, onSaved, onCancel, p1 as Composer, updateChangedFlags(1))
                return Unit
            }
            6 -> {
                val files = name as Function1<*, *>
                val onBack = callback as () -> Unit
                val onPick = other as () -> Unit
                MediaUtils2.showServerLibraryPicker(files, onBack, onPick, p1 as Composer, updateChangedFlags(55))
                return Unit
            }
            7 -> {
                val state = name as DeviceSession
                val onDismiss = callback as () -> Unit
                val onSelect = other as Function1<*, *>
                TrackDialogsKt.SplitAlbumsDialog(state, onDismiss, onSelect, p1 as Composer, updateChangedFlags(49))
                return Unit
            }
            else -> {
                val tracks = name as List<*>
                val onDismiss = callback as () -> Unit
                val onSave = other as Function2<*, *, *>
                TrackDialogsKt.EditSongsDialog(tracks, onDismiss, onSave, p1 as Composer, updateChangedFlags(49))
                return Unit
            }
        }
    }
}
