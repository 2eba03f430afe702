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
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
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
 * buttons open: the removal list (Manage library) with the bin, the duplicates, the library's tools
 * and the clear's confirmation; "Backup and restore" with the disk replacement's SMART check.
 */
class IpodSheetHost(private val activity: MainActivity) {
    private val model get() = activity.studioModel
    private val ipod get() = activity.studioModel.ipod

    /** Bumped on each change of the iPod, so the sheet and its screens show it. */
    val changes = mutableStateOf(0)

    /** The sheet as last drawn: what it shows and the callbacks of its buttons. */
    var sheet: IpodSheetContent? = null
        private set

    /**
     * The screen open over the page: "remove", "bin", "duplicates", the tools' "covers", "tags", "check", "details",
     * "backup" and "replace"; null for none.
     */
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

    /** "Empty the bin?" is open with the bin's entries it empties; its "Empty" (ContentLambda4) deletes them for good. */
    val emptyAsk = q0.d_2.K(null, q0.q0_2.i) as MutableState<Any?>
    private val emptyBin: (Any?) -> Any? = { entries -> deleteFromBin((entries as List<*>).map { it as TrackEntry }); binTicked.clear() }

    fun wipe() = write { ipod.wipe() }

    // The library tools' buttons: each opens its screen with its step started.
    fun covers() {
        screen.value = "covers"
    }

    fun check(): Job {
        screen.value = "check"
        return IpodTools.checkLibrary(model)
    }

    fun details(): Job {
        screen.value = "details"
        return IpodTools.showTechnicalDetails(model)
    }

    /** "Your iPod in numbers": the iPod's listening figures (IpodStudioCoroutine case 6) on the "in numbers" card (DeferredAction3 kind 6). */
    fun shareNumbers(): Job = model.scope.launch {
        val stats = withContext(Dispatchers.IO) { IpodStudioCoroutine(6, model).invokeSuspend() } as LibraryStats
        DeferredAction3(activity, stats.toStats(), model, 6)()
    }

    /** Re-sort's question ("By visible name" / "Like iTunes") is open. */
    val resortAsk = mutableStateOf(false)

    /** Re-sort's answer: the menus sorted again, or the sheet says why they can't be. */
    fun resort(visible: Boolean): Job {
        resortAsk.value = false
        return IpodTools.resort(model, visible) { message.value = it }
    }

    /** "Split albums"' dialog is open; its "Join N albums" closes it and writes the changes. */
    val splitAsk = mutableStateOf(false)
    private val joinAlbums: (List<Retag>) -> Job = { retags -> splitAsk.value = false; IpodTools.joinAlbums(model, retags) }

    @Suppress("UNCHECKED_CAST")
    private fun flag() = q0.d_2.K(false, q0.q0_2.i) as MutableState<Any?>

    /** The library tools row's states (FlowRowContent): each of its buttons raises its own, which [ask] answers; none is busy. */
    private val never = flag()
    val toolAsked = listOf("duplicates", "covers", "bin", "resort", "split", "clear", "tags").associateWith { flag() }

    /** The tool whose state was raised opens: its screen, Re-sort's question or the clear's confirmation. */
    private fun ask() {
        for ((tool, asked) in toolAsked) if (asked.value == true || asked.value == 1) {
            asked.value = false
            when (tool) {
                "covers" -> covers()
                "resort" -> resortAsk.value = true
                "clear" -> wipeStep.value = 1
                "split" -> splitAsk.value = true
                else -> screen.value = tool
            }
        }
    }

    /** "Export" under the ticked songs: the folder picker, into whose folder they are copied. */
    fun export() {
        IpodTools.exportPaths.value = ipod.tracks.filter { it.path in ticked }.map { it.path }
        activity.folderPickerLauncher.launch(null)
    }

    /** "Choose where to save…": the folder picker, into whose folder the files listed by "1. Full backup" are copied. */
    fun saveBackup() = StartAction(g7.b_2(BackupSource.entries), activity.folderPickerLauncher, IpodTools.backupItems, IpodTools.backupGroups, 1)()

    /** "Stop the backup?" is open, and its Stop: the running backup stops and its partial copy is deleted (BackupWriter). */
    val backupStopAsk = mutableStateOf(false)
    fun stopBackup() { (IpodTools.backupJob.value as Job?)?.cancel() }

    /** "Open a backup…": the backup picker; the restore page shows the backup. */
    fun openBackup() = activity.backupPickerLauncher.launch(null)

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
            "covers" -> MissingCovers(model, { screen.value = "remove" }) { IpodTools.addCovers(model) }
            "tags" -> CompleteTagsScreen(model, { screen.value = "remove" }) { IpodTools.writeTags(model, it) }
            "check" -> Check()
            "details" -> Screen({ screen.value = "remove" }, {}) { Text(IpodTools.technicalDetails.value.orEmpty()) }
            "backup", "replace" -> Backup(screen.value == "replace")
        }
        LaunchedEffect(toolAsked.values.map { it.value }) { ask() }
        if (resortAsk.value) {
            AlertDialog(
                onDismissRequest = { resortAsk.value = false },
                confirmButton = {
                    Row {
                        n0.o1_2.h({ resort(true) }, TokenTable.tokenUpperB)
                        n0.o1_2.h({ resort(false) }, TokenTable.tokenUpperC)
                    }
                },
                dismissButton = { n0.o1_2.h({ resortAsk.value = false }, TokenTable.tokenUpperD) },
                title = slot2(TokenTable.tokenUpperE),
                text = slot2(TokenTable.tokenUpperF),
            )
        }
        // "Split albums" (ComposeActionLambda kind 7: TrackDialogsKt.SplitAlbumsDialog).
        if (splitAsk.value) ComposeActionLambda(ipod, { splitAsk.value = false }, joinAlbums, 0, 7)(currentComposer, 0)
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

    /** The iPod's songs to tick for removal; the bin, the duplicate finder and the library's tools are reached from its top. */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun RemovalList() {
        val bin = produceState(emptyList<TrackEntry>(), changes.value) {
            value = withContext(Dispatchers.IO) { ipod.files()?.let { IpodSync.purgeExpiredTrash(it) }; ipod.bin() }
        }
        val songs = ArrayList(ipod.tracks)
        val asking = remember { mutableStateOf(false) }
        Screen({ screen.value = null }, {}) {
            FlowRow {
                FlowRowContent(
                    true, ipod, bin.value.size, never, toolAsked.getValue("duplicates"), never, toolAsked.getValue("covers"),
                    toolAsked.getValue("bin"), toolAsked.getValue("resort"), toolAsked.getValue("split"), never,
                    toolAsked.getValue("clear"), toolAsked.getValue("tags"),
                )(y.FlowRowScopeRef(this), q0.p_2.of(currentComposer), 0)
                n0.o1_2.h(::check, SettingKeysB.analyzeLibrary)
                n0.o1_2.h({ screen.value = "backup" }, TokenTable.tokenLowerA)
                n0.o1_2.h(::details, ButtonLabelContent2(0xFF0071E3, 3))
                n0.o1_2.h({ shareNumbers() }, ToggleKeys.ipodInNumbersButton)
            }
            // All / None: ListSyncTask ticks every song's path, or none.
            TextButton(onClick = ListSyncTask(ticked, songs, 0) as () -> Unit) { SelectAllButtonLambda(ticked, songs, 0)(y.RowScopeRef(this), q0.p_2.of(currentComposer), 0) }
            Rows(songs, ticked, 3)
            // The export running: how far it is, and its Cancel.
            StatusMessages.exportingNow.value?.let { (done, total) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(Strings.pick("Esporto $done di $total…", "Exporting $done of $total…", "Exporteren $done van $total…"), Modifier.weight(1f))
                    n0.o1_2.h({ (StatusMessages.activeExport.value as Job?)?.cancel() }, ActionButtonLabels.CancelLabel)
                }
            }
            // Remove (n), grey while the iPod can't be changed; Export (n).
            val cannot = remember { derivedStateOf { message.value.ifEmpty { null } } }
            TextButton({ asking.value = ticked.isNotEmpty() }) { RemoveButtonContent(ticked.size, cannot)(this) }
            if (ticked.isNotEmpty()) {
                n0.o1_2.h(::export, IpodButtonContent(ticked, 1))
                // Copy to the other library: the ticked Rockbox files to the Apple library, the Apple library's songs to Rockbox.
                val picked = songs.filter { it.path in ticked }
                if (ipod.hasRockbox) for ((kind, moved) in picked.partition { it.isRockbox }.toList().withIndex()) {
                    if (moved.isNotEmpty()) OutlinedButton({ IpodTools.copyToOtherLibrary(model, moved.map { it.path }) }) { OutlinedButtonLabel(kind, ArrayList(moved))(this) }
                }
            }
        }
        if (asking.value) {
            Confirm(asking, ConfirmRemoveAction(ticked, 1), IpodHelpContent.KEPT_SONGS_NOTICE, TokenTable.tokenSuffixA0, TokenTable.tokenSuffixB0) {
                remove(songs.filter { it.path in ticked }.map { it.id })
                ticked.clear()
            }
        }
    }

    /** Check the library: its progress, then what it found. */
    @Composable
    private fun Check() {
        val issues = IpodTools.checkResult.value?.issues
        Screen({ screen.value = "remove" }, {}) {
            IpodTools.checkProgress.value?.let { (done, total) -> Localizer.showProgress("$done / $total", 0, currentComposer, 0) }
            IpodTools.checkError.value?.let { Text(it) }
            if (issues != null) Text(
                if (issues.missing.isEmpty() && issues.damaged.isEmpty() && issues.duplicates.isEmpty()) translate("No problems: the library is tidy.")
                else "${translate("Damaged files")}: ${issues.damaged.size} · ${translate("Duplicates")}: ${issues.duplicates.size} · " +
                    translate("${issues.missing.size} songs in the database are not on the disk: “Library clean-up” removes them from the list."),
            )
        }
    }

    /**
     * Backup and restore: "1. Full backup" lists the files and "Choose where to save…" copies them; "Open a backup…"
     * opens one, which the restore page shows. For a disk [replace]ment, the guide's "1. Full backup" and "2. Full
     * restore" (SongPickerLambda) once the files are listed, then the SMART check.
     */
    @Composable
    private fun Backup(replace: Boolean) {
        val listed = IpodTools.backupItems.value != null
        val smartGuide = remember { mutableStateOf(false) }
        Screen({ screen.value = null }, {}) {
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                if (replace) {
                    LaunchedEffect(Unit) { IpodTools.startBackup(model) }
                    if (listed) SongPickerLambda(
                        g7.b_2(BackupSource.entries), activity.folderPickerLauncher, activity.backupPickerLauncher, false, IpodTools.backupItems,
                        IpodTools.backupGroups, IpodTools.backupRunning, IpodTools.restoreSyncing, IpodTools.restoreRequest,
                    ).invoke(q0.p_2.of(currentComposer), 0)
                } else {
                    n0.o1_2.h({ IpodTools.startBackup(model) }, SettingKeys2.fullBackup)
                    if (listed) n0.o1_2.h(::saveBackup, SettingKeys2.chooseSaveLocation)
                    n0.o1_2.h(::openBackup, SettingKeys2.openBackup)
                }
                // While the copy runs, Stop asks "Stop the backup?" first; its partial copy is deleted.
                if (IpodTools.backupRunning.value == true) n0.o1_2.h({ backupStopAsk.value = true }, StyleConstants.stopStyle)
                for (said in listOf(IpodTools.backupStatus, IpodTools.backupMessage, IpodTools.backupDone, IpodTools.backupError,
                    IpodTools.restoreError, IpodTools.restoreStatus, IpodTools.restoreSummary)) {
                    (said.value as? String)?.takeIf { it.isNotBlank() }?.let { Text(it) }
                }
                IpodTools.RestorePage(model)
                // The SMART values to type, once "Guide: reading the iPod's SMART" opens them.
                if (replace) n0.o1_2.h({ smartGuide.value = true }, StyleConstants.smartGuideStyle)
                if (replace && smartGuide.value) {
                    SmartReading.attributeNames.forEachIndexed { index, name ->
                        OutlinedTextField(IpodTools.smartValues.value[index], { IpodTools.typeSmartValue(index, it) }, label = { Text(name) })
                    }
                    n0.o1_2.h(IpodTools::startSmartCheck, StyleConstants.startCheckStyle)
                    IpodTools.smartMessage.value?.let { Text(it) }
                }
            }
        }
        if (backupStopAsk.value) {
            Confirm(backupStopAsk, RestoreDialogContent(false, 1), RestoreDialogContent(false, 2), ActionButtonLabels.InterruptLabel, ActionButtonLabels.ContinueLabel, ::stopBackup)
        }
    }

    /** The bin: each song with the days it has left, to put back or delete for good. */
    @Composable
    private fun Bin() {
        val entries = produceState(emptyList<TrackEntry>(), changes.value) { value = withContext(Dispatchers.IO) { ipod.bin() } }
        Screen({ screen.value = "remove" }, {
            n0.o1_2.h({ putBack(binTicked.map { it as TrackEntry }); binTicked.clear() }, ComposeLambdas.lambda1)
            TextButton({ if (binTicked.isNotEmpty()) emptyAsk.value = binTicked.toList() }) { DeleteButtonContent(binTicked, Color(0xFFD70015), Color(0xFFC7C7CC))(this) }
        }) {
            Rows(entries.value, binTicked, 0)
        }
        (emptyAsk.value as List<*>?)?.let { picked ->
            AlertDialog(
                onDismissRequest = { emptyAsk.value = null },
                confirmButton = { ContentLambda4(emptyBin, picked, emptyAsk, 0xFFD70015)(q0.p_2.of(currentComposer), 0) },
                dismissButton = { n0.o1_2.h({ emptyAsk.value = null }, ComposeLambdas.buttonLabel) },
                title = slot2(ComposeLambdas.lambda3),
                text = slot2(ComposeLambdas.lambda4),
            )
        }
    }

    /** The rows of [items] as ListItemContent draws them for [kind] (the bin's through LazyListBuilder), ticking into [selection]. */
    @Composable
    private fun ColumnScope.Rows(items: List<*>, selection: a1.w_2, kind: Int) {
        LazyColumn(Modifier.weight(1f)) {
            if (kind == 0) LazyListBuilder(items, selection, 0xFF0071E3, 0xFF8E8E93, 1)(z.ListScopeRef(this))
            else items(items.size) { index ->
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
            text = wipeIpodText({ screen.value = "backup" }, wipeStep),
        )
    }
}
