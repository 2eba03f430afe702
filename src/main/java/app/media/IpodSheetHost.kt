package app.media

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import c1.slot2
import com.zalvimex.studio.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The "Your iPod" sheet over the page while the activity's sheetVisible is set, and the screens its
 * buttons open: the removal list with the bin, the duplicates and the clear's confirmation.
 */
class IpodSheetHost(private val activity: MainActivity) {
    private val model get() = activity.studioModel
    private val ipod get() = activity.studioModel.ipod

    /** Bumped on each change of the iPod, so the sheet and its screens show it. */
    val changes = mutableStateOf(0)

    /** The sheet as last drawn: what it shows and the callbacks of its buttons. */
    var sheet: IpodSheetContent? = null
        private set

    /** The screen open over the page: "remove", "bin", "duplicates" or "covers" (Missing covers); null for none. */
    val screen = mutableStateOf<String?>(null)

    /** The clear's confirmation: 0 closed, 1 what it deletes, 2 the last warning. */
    val wipeStep = mutableStateOf(0)

    /** The paths ticked in the removal list, and the entries ticked in the bin. */
    val ticked = a1.w_2()
    val binTicked = a1.w_2()

    /** What the sheet says under its buttons: why a change could not be made, or why the iPod can't be changed. */
    val message = mutableStateOf("")

    fun close() {
        activity.sheetVisible.value = false
    }

    /** Puts the songs [ids] in the bin. */
    fun remove(ids: Collection<Long>) = write { ipod.removeToBin(ids) }

    fun putBack(entries: Collection<TrackEntry>) = write { ipod.putBack(entries) }

    /** Deletes the bin's [entries] with their files, for good. */
    fun deleteFromBin(entries: Collection<TrackEntry>) = write { ipod.files()?.let { IpodSync.deleteTrashEntries(it, entries) } }

    fun wipe() = write { ipod.wipe() }

    /** Runs a change of the iPod off the main thread; a failure is said in the sheet's message. */
    private fun write(change: () -> Unit): Job = model.scope.launch(Dispatchers.IO) {
        runCatching(change).onFailure { message.value = it.message ?: it.toString() }
        changes.value++
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        changes.value
        if (activity.sheetVisible.value) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val content = IpodSheetContent(
                600f, rememberCoroutineScope(), sheetState, ::close, rememberScrollState(), remember { mutableFloatStateOf(0f) },
                ipod.isConnected(), ipod.pickerStep, ipod.status.orEmpty(), ipod.isBusy, activity::chooseIpod,
                ipod.model?.generation, ipod.finish,
                { MainActivityAction(activity, 23)() }, { screen.value = "remove" }, activity::restoreIpodCopy,
                activity::replaceOnIpod, activity::syncIpod, { wipeStep.value = 1 }, ::close, ::close, message, null,
                { _, _ -> ipodFinishes.keys.toList() }, activity::openDesignEditor, ::wear, ipod.getPlayableKind() == "rockbox",
            )
            SideEffect { sheet = content }
            // Whether the open iPod can be changed: its writer is opened once, and what stops it is said.
            LaunchedEffect(ipod.handle) {
                if (ipod.isConnected()) message.value = withContext(Dispatchers.IO) { ConnectionActions(ipod, 2)() as String? }.orEmpty()
            }
            ModalBottomSheet(::close, sheetState = sheetState, dragHandle = null) { content(this) }
        }
        when (screen.value) {
            "remove" -> RemovalList()
            "bin" -> Bin()
            "duplicates" -> showDuplicates(ipod.tracks, { screen.value = "remove" }) { ids ->
                remove(ids.map { it as Long })
                screen.value = "remove"
            }
            "covers" -> MissingCovers(model, { screen.value = null }) { IpodTools.addCovers(model) }
        }
        // The wipe's own button leaves no step at all (StateAction kind 9), which closes it too.
        if ((wipeStep as MutableState<*>).value.let { it != null && it != 0 }) WipeDialog()
    }

    /** The finish chosen in the sheet: kept for the iPod, and the page wears it. */
    private fun wear(finish: String) {
        ipod.finish = finish
        DesignSyncListener(model, 1)(ipod.model?.generation ?: "classic67", finish)
        changes.value++
    }

    /** A full screen over the page with a back row, [tools] on its right, then [body]. */
    @Composable
    private fun Screen(onBack: () -> Unit, tools: @Composable () -> Unit, body: @Composable ColumnScope.() -> Unit) {
        BackHandler(onBack = onBack)
        Column(Modifier.fillMaxSize().background(Color.White).systemBarsPadding()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                n0.o1_2.h(onBack, TokenTable.tokenLowerE)
                Spacer(Modifier.weight(1f))
                tools()
            }
            body()
        }
    }

    /** The iPod's songs to tick for removal; the bin and the duplicate finder are reached from its top row. */
    @Composable
    private fun RemovalList() {
        val bin = produceState(emptyList<TrackEntry>(), changes.value) {
            value = withContext(Dispatchers.IO) { ipod.files()?.let { IpodSync.purgeExpiredTrash(it) }; ipod.bin() }
        }
        val songs = ArrayList(ipod.tracks)
        val asking = remember { mutableStateOf(false) }
        Screen({ screen.value = null }, {
            n0.o1_2.h({ screen.value = "duplicates" }, TokenTable.tokenLowerO)
            TextButton({ screen.value = "bin" }) { ActionButtonContent(bin.value.size, 0)(this) }
        }) {
            Rows(songs, ticked, 3)
            n0.o1_2.h({ asking.value = ticked.isNotEmpty() }, TokenTable.tokenUpperH)
        }
        if (asking.value) {
            Confirm(asking, ConfirmRemoveAction(ticked, 1), IpodHelpContent.KEPT_SONGS_NOTICE, TokenTable.tokenSuffixA0, TokenTable.tokenSuffixB0) {
                remove(songs.filter { it.path in ticked }.map { it.id })
                ticked.clear()
            }
        }
    }

    /** The bin: each song with the days it has left, to put back or delete for good. */
    @Composable
    private fun Bin() {
        val entries = produceState(emptyList<TrackEntry>(), changes.value) { value = withContext(Dispatchers.IO) { ipod.bin() } }
        val asking = remember { mutableStateOf(false) }
        Screen({ screen.value = "remove" }, {
            n0.o1_2.h({ putBack(binTicked.map { it as TrackEntry }); binTicked.clear() }, ComposeLambdas.lambda1)
            TextButton({ asking.value = binTicked.isNotEmpty() }) { DeleteButtonContent(binTicked, Color(0xFFD70015), Color(0xFFC7C7CC))(this) }
        }) {
            Rows(entries.value, binTicked, 0)
        }
        if (asking.value) {
            Confirm(asking, ComposeLambdas.lambda3, ComposeLambdas.lambda4, ButtonLambdas.removeButton, ComposeLambdas.buttonLabel) {
                deleteFromBin(binTicked.map { it as TrackEntry })
                binTicked.clear()
            }
        }
    }

    /** The rows of [items] as ListItemContent draws them for [kind], ticking into [selection]. */
    @Composable
    private fun ColumnScope.Rows(items: List<*>, selection: a1.w_2, kind: Int) {
        LazyColumn(Modifier.weight(1f)) {
            items(items.size) { index ->
                ListItemContent(items, selection, 0xFF0071E3, 0xFF8E8E93, kind).a(z.ItemScopeRef(this), index, q0.p_2.of(currentComposer), 0)
            }
        }
    }

    /** A confirmation: [title] and [text] with [yes] and [no] buttons; [onYes] runs once it is accepted. */
    @Composable
    private fun Confirm(open: MutableState<Boolean>, title: Any, text: Any, yes: Any, no: Any, onYes: () -> Unit) {
        AlertDialog(
            onDismissRequest = { open.value = false },
            confirmButton = { n0.o1_2.h({ open.value = false; onYes() }, yes) },
            dismissButton = { n0.o1_2.h({ open.value = false }, no) },
            title = slot2(title),
            text = slot2(text),
        )
    }

    /** Clear: what it deletes and the advice to back up first, then the last warning, then the wipe. */
    @Composable
    private fun WipeDialog() {
        @Suppress("UNCHECKED_CAST") val step = wipeStep as MutableState<Any?>
        AlertDialog(
            onDismissRequest = { wipeStep.value = 0 },
            confirmButton = {
                if (wipeStep.value == 1) TextButton({ wipeStep.value = 2 }) { IpodDialogContent(2, step)(this) }
                else wipeIpodButton(::wipe, wipeStep)()
            },
            dismissButton = { ContentLambda3(10, step)(currentComposer, 0) },
            title = { ContentLambda3(11, step)(currentComposer, 0) },
            text = wipeIpodText(null, wipeStep),
        )
    }
}
