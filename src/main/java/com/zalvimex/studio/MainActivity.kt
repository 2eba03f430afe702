package com.zalvimex.studio

import android.content.Intent
import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.graphics.Canvas
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.media.DisplayWatcher
import app.media.IpodPage
import app.media.LifecycleWatcher
import app.media.MainActivityCallback
import app.media.MainActivityListener
import app.media.MenuAction
import app.media.StudioCallback
import app.media.Strings
import app.playlist.store.PlaylistStore
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import kotlinx.coroutines.launch
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowInsets
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import app.media.ControlsPanel
import app.media.IpodModel
import app.media.MainScreenContent
import app.media.WebAssetLoader
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.media3.exoplayer.ExoPlayer
import app.media.EmbeddedWebView
import app.media.IpodWebBridge
import app.media.MainActivityAction
import app.media.NowPlayingInfo
import app.media.OrientationLockListener
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Rect
import app.media.JsPollCallback
import app.media.ViewRemoveAction
import app.media.open
import app.media.playlistStore
import app.media.syncToIpodTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.media.lastFmSignIn
import app.media.LastFmDialog
import app.media.ListenBrainzDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The app's main screen: hosts the studio web view, its bridge and model, and the Compose sheets. */
class MainActivity : ComponentActivity() {
    /** The web view that shows the studio page, with the Bridge as its JS interface. */
    lateinit var webView: EmbeddedWebView

    /** The page's model: sources, player, iPod and settings behind the bridge. */
    lateinit var studioModel: IpodWebBridge

    /** The frame that holds the web view and the overlays laid over it. */
    lateinit var containerView: FrameLayout

    @JvmField val handler = Handler(Looper.getMainLooper())

    // Screen state read by the Compose sheets and the page's chrome.
    val statusMessage: MutableState<String?> = mutableStateOf(null)
    val statusDimmed: MutableState<Boolean> = mutableStateOf(false)
    val errorMessage: MutableState<String?> = mutableStateOf(null)
    @JvmField val lastRequest: MutableState<String?> = mutableStateOf(null)
    @JvmField val nowPlayingState: MutableState<NowPlayingInfo?> = mutableStateOf(null)
    @JvmField var nowPlayingVersion = 0
    var nowPlaying: Pair<String, String> by mutableStateOf("" to "")
    val isPlaying = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    val isProcessing = mutableStateOf(false)
    val isRefreshing = mutableStateOf(false)
    val isSearching = mutableStateOf(false)
    val isShuffle = mutableStateOf(false)
    val isMuted = mutableStateOf(false)
    val isCasting = mutableStateOf(false)
    val isConnected = mutableStateOf(false)
    val isDownloading = mutableStateOf(false)
    val isRequestingPermission = mutableStateOf(false)
    val awaitingMediaPermission = mutableStateOf(false)
    val mediaPermissionGranted = mutableStateOf(false)
    val policyAccessGranted = mutableStateOf(false)
    val busy = mutableStateOf(false)
    /** The iPod is open, as the controls read it. */
    val signedIn get() = deviceConnected
    val deviceConnected = mutableStateOf(false)
    val deviceBusy = mutableStateOf(false)
    val deviceLabel: MutableState<String?> = mutableStateOf(null)
    val manualDeviceLabel: MutableState<String?> = mutableStateOf(null)
    val deepLink: MutableState<String?> = mutableStateOf(null)
    val sheetVisible = mutableStateOf(false)
    val confirmDialogVisible = mutableStateOf(false)
    val dialogShowing = mutableStateOf(false)
    val guideVisible = mutableStateOf(false)
    val hintVisible = mutableStateOf(false)
    /** The welcome flow is up: at each start until it has been completed (ActivityActions 28). */
    val showWelcome = mutableStateOf(false)
    val showNowPlaying = mutableStateOf(false)
    val suppressSplash = mutableStateOf(true)
    val keepAwake = mutableStateOf(false)
    val keepImmersive = mutableStateOf(false)
    val inMultiWindow = mutableStateOf(false)
    val hasBottomInset = mutableStateOf(false)
    val hideBarsOnStart = mutableStateOf(false)
    val barsHidden = mutableStateOf(false)
    val fullscreen = mutableStateOf(false)
    val frontPresentedState = mutableStateOf(false)
    val primaryToggle = mutableStateOf(false)
    val secondaryToggle = mutableStateOf(false)
    val progress = mutableStateOf(0)
    val volumeLevel = mutableStateOf(0)
    val queue: MutableState<List<*>?> = mutableStateOf(null)
    val isLooping = mutableStateOf(false)
    val deviceSkin: MutableState<String?> = mutableStateOf(null)
    val deviceTransfer: MutableState<Any?> = mutableStateOf(null)
    val sheetState: MutableState<Any?> = mutableStateOf(null)
    val searchOpen = mutableStateOf(false)
    val menuOpen = mutableStateOf(false)
    val settingsOpen = mutableStateOf(false)
    val playerOpen = mutableStateOf(false)
    val importSheetOpen = mutableStateOf(false)
    val pinned = mutableStateOf(false)
    val syncing = mutableStateOf(false)
    val statusWarning = mutableStateOf(false)
    val activePage: MutableState<IpodPage?> = mutableStateOf(null)
    /** The title and details of the song now playing, for the screen's sheets. */
    val trackInfo: MutableState<Pair<String, String>?> = mutableStateOf(null)

    // Plain flags and values shared with the listeners and runnables.
    @JvmField var lastRotation = 0
    @JvmField var lastOrientation: Int? = null
    @JvmField var autoRotate = false
    @JvmField var orientationTracking = false
    @JvmField var portraitLock = false
    @JvmField var rotationPending = false
    @JvmField var rotationAnimated = false
    @JvmField var initialFullscreen = false
    @JvmField var lastFullscreenTime = 0L
    @JvmField var fullscreenExited = false
    @JvmField var exitingFullscreen = false
    @JvmField var stageSettleTime = 0L
    @JvmField var pendingBarState: Boolean? = null
    @JvmField var snapshotView: android.widget.ImageView? = null
    @JvmField var snapshotBitmap: Bitmap? = null
    var snapshotTime = 0L
    @JvmField var rotationCover: View? = null
    var lastOrientationChange = 0L
    var sensorEnabled = true
    var statusToken = 0
    var bottomInset = 0
    var statusBarHeight = 0
    var pendingMediaKind: String? = null
    var pickerKind: String = "audio"
    var defaultMediaType: String = "images"
    var hasSavedVolume = false
    var isFirstRun = false
    var frontPresented = false
    var frontReady = false
    var fullscreenPending = false
    var presentingFullscreen = false
    var hideBarsScheduled = false
    var webHidden = false
    var exoPlayer: ExoPlayer? = null
    var mediaPlayer: MediaPlayer? = null
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** Hides the system bars; scheduled after a tap shows them. */
    val hideBarsRunnable = Runnable {
        hideBarsScheduled = false
        setSystemBarsVisible(false, false)
    }

    /** Hides the splash overlay once the page has drawn. */
    val hideRunnable = Runnable { suppressSplash.value = false }

    /** A black veil over the whole window, hidden until a transition shows it. */
    val veil: Lazy<View> = lazy { MainActivityAction(this, 2)() as View }

    /** Tracks portrait holds while the front view is locked. */
    @JvmField val orientationLockListener: z6.Lazy = object : z6.Lazy {
        private val listener = lazy { OrientationLockListener(this@MainActivity) }
        override val value: Any get() = listener.value
        override fun isInitialized() = listener.isInitialized()
    }

    private val orientationDetector: Lazy<OrientationEventListener> = lazy { MainActivityAction(this, 0)() as OrientationEventListener }
    private val rotationWatcher by lazy { MainActivityAction(this, 1)() as OrientationEventListener }
    private val lifecycleWatcher: Lazy<LifecycleWatcher> = lazy { MainActivityAction(this, 3)() as LifecycleWatcher }
    private val displayWatcher: Lazy<DisplayWatcher> = lazy { MainActivityAction(this, 20)() as DisplayWatcher }

    fun getOrientationListener(): OrientationEventListener = orientationDetector.value

    /** The video player's view while a video plays; it keeps the screen on. */
    var playerHost: View? = null

    /** Focus mode (Do Not Disturb, alarms only): its settings and the notification policy. */
    val focusMode by lazy { PlaylistStore(this) }

    // Pickers and permission requests; each result goes to MainActivityListener with its mode.
    private val resultHandlers = HashMap<Int, (Int, Intent?) -> Unit>()
    private val permissionHandlers = HashMap<Int, ActivityResultCallback<Any?>>()
    val mediaPermissionLauncher = permissions(0, MainActivityListener(this, 0))
    val audioPickerLauncher = launcher(1, ::openDocuments, { _, data -> data.uris() }, MainActivityListener(this, 1))
    val pickVideoLauncher = launcher(3, { it as Intent }, { code, data -> ActivityResult(code, data) }, MainActivityListener(this, 3))
    val cameraLauncher = launcher(4, ::openDocument, { _, data -> data?.data }, MainActivityListener(this, 4))
    /** A folder for an import, or photos or videos for the page (MainActivityCallback case 10): each answer goes to its own handler. */
    val folderPickerLauncher = launcher(5, ::openFolder, { _, data -> data }, ActivityResultCallback { data ->
        data as Intent?
        if (mediaPick) studioModel.onPicked(defaultMediaType, data.uris())
        else if (!app.media.IpodTools.onFolderPicked(studioModel, data?.data)) MainActivityListener(this, 5).onActivityResult(data?.data)
    })
    private var mediaPick = false
    /** A backup's folder ("Open a backup…", "2. Full restore"): the restore page shows it (MainActivityListener's last case). */
    val backupPickerLauncher = launcher(6, ::openFolder, { _, data -> data?.data }, MainActivityListener(this, 6))
    val authRecoverLauncher = launcher(7, { it as Intent }, { code, data -> ActivityResult(code, data) }, MainActivityListener(this, 7))
    val fileChooserLauncher = launcher(8, { Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(it as String) }, { _, data -> data?.data }, MainActivityListener(this, 8))
    /** Asks for the notification permission the alarm and the player need. */
    val connectLauncher = permissions(9, null)
    /** Opens an M3U playlist file: UriPermissionHandler keeps the read permission and reads it (UriImportTask), and it becomes an app playlist of the phone's songs it names. */
    val notifyPermissionLauncher = launcher(10, ::openDocument, { _, data -> data?.data }, ActivityResultCallback { picked ->
        playlistPick.let { app.media.UriPermissionHandler(app.media.ScreenModel(kotlinx.coroutines.CoroutineScope(studioModel.scope.coroutineContext + kotlinx.coroutines.Dispatchers.IO)), this, it.count, it.entries, it.title, it.preview, it.error, it.address) }(picked)
    })
    /** The last playlist file picked: its entries, name, first lines, error and address, and the count of picks. */
    private val playlistPick = object {
        val count = q0.b1_2(0)
        val entries = mutableStateOf<Any?>(null)
        val title = mutableStateOf<Any?>(null)
        val preview = mutableStateOf<Any?>(null)
        val error = mutableStateOf<Any?>(null)
        val address = mutableStateOf<Any?>(null)
    }
    /** The iPod's import step ("Add songs"): its picks go to [importHost]. */
    val importHost by lazy { app.media.ImportHost(this) }
    val importPickerLauncher = launcher(11, ::openDocuments, { _, data -> data.uris() }, ActivityResultCallback { @Suppress("UNCHECKED_CAST") importHost.onPicked(it as List<Uri>) })
    /** The import step's photo and video pickers and its folder picker ("A whole folder…": the folder's songs are listed). */
    val importMediaLauncher = launcher(14, ::openFolder, { _, data -> data }, ActivityResultCallback { data ->
        data as Intent?
        if (mediaPick) importHost.onPicked(data.uris()) else data?.data?.let { app.media.IpodTools.addFolder(studioModel, it) }
    })
    /** The converter (`cmd:converter`): its songs and its folder. */
    val converterHost by lazy { app.media.ConverterHost(this) }
    val converterFilesLauncher = launcher(12, ::openDocuments, { _, data -> data.uris() }, ActivityResultCallback { @Suppress("UNCHECKED_CAST") converterHost.onPicked(it as List<Uri>) })
    val converterFolderLauncher = launcher(13, ::openFolder, { _, data -> data?.data }, ActivityResultCallback { converterHost.onFolder(it as Uri?) })

    private fun launcher(code: Int, intentFor: (Any?) -> Intent, result: (Int, Intent?) -> Any?, callback: ActivityResultCallback<Any?>?): d.j {
        resultHandlers[code] = { resultCode, data -> callback?.onActivityResult(result(resultCode, data)) }
        return object : d.j() {
            override fun launch(input: Any?) = startActivityForResult(intentFor(input), code)
            override fun unregister() { resultHandlers.remove(code) }
        }
    }

    private fun permissions(code: Int, callback: ActivityResultCallback<Any?>?): d.j {
        callback?.let { permissionHandlers[code] = it }
        return object : d.j() {
            override fun launch(input: Any?) = requestPermissions(input as Array<String>, code)
            override fun unregister() { permissionHandlers.remove(code) }
        }
    }

    private fun openDocuments(types: Any?): Intent = openDocument(types).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

    private fun openDocument(types: Any?): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
        .setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, types as Array<*>)

    /** A folder of the phone's storage, or, for a media request, photos or videos from the picker. */
    private fun openFolder(request: Any?): Intent {
        mediaPick = request is f.j
        return if (request is f.j) {
            Intent(MediaStore.ACTION_PICK_IMAGES).setType(if (request.a is g.e_2) "video/*" else "image/*")
        } else Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
    }

    private fun Intent?.uris(): List<Uri> {
        val clip = this?.clipData ?: return listOfNotNull(this?.data)
        return (0 until clip.itemCount).map { clip.getItemAt(it).uri }
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION") super.onActivityResult(requestCode, resultCode, data)
        resultHandlers[requestCode]?.invoke(resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandlers[requestCode]?.onActivityResult(permissions.indices.associate { permissions[it] to (grantResults.getOrNull(it) == 0) })
    }

    /** Asks for the permission to read the phone's [kind] of media ("audio", "videos" or photos). */
    fun requestMediaPermission(kind: String) {
        pendingMediaKind = kind
        awaitingMediaPermission.value = true
        val permission = when {
            Build.VERSION.SDK_INT < 33 -> Manifest.permission.READ_EXTERNAL_STORAGE
            kind == "audio" -> Manifest.permission.READ_MEDIA_AUDIO
            kind == "videos" -> Manifest.permission.READ_MEDIA_VIDEO
            else -> Manifest.permission.READ_MEDIA_IMAGES
        }
        mediaPermissionLauncher.launch(arrayOf(permission))
    }

    /** The permission came: the phone's media is read again. */
    suspend fun loadMedia() {
        awaitingMediaPermission.value = false
        loadLibrary()
    }

    /** Reads the phone's library again: its first songs become the queue (LoadItemsCoroutine2), and the page is told. */
    suspend fun loadLibrary() {
        app.media.LoadItemsCoroutine2(this, 0)(CoroutineScope(kotlin.coroutines.coroutineContext))
        studioModel.refresh()
    }

    /** A sound chosen for the alarm: its address and name. */
    fun onSoundPicked(sound: Pair<String, String>) {
        nowPlaying = sound
    }

    fun refreshPageTitle() {
        statusMessage.value = null
    }

    fun updateBottomPadding() {
        containerView.setPadding(0, 0, 0, bottomInset)
    }

    fun updateOrientation() = applyOrientation()

    fun updateSystemBars() = setSystemBarsVisible(!fullscreen.value && !keepImmersive.value, false)

    fun toggleLook() = MenuAction(this, 13)()

    fun toggleFocus() {
        val notifications = getSystemService(NotificationManager::class.java)
        MenuAction(this, if (notifications?.isNotificationPolicyAccessGranted == true) 11 else 9)()
    }

    /** The "Your iPod" sheet and the screens its buttons open. */
    val ipodSheet = app.media.IpodSheetHost(this)

    /** The sheet's "Choose iPod": Android's folder picker, then the iPod in the folder chosen is opened. */
    fun chooseIpod() {
        val ipod = studioModel.ipod
        val pick = kotlinx.coroutines.CompletableDeferred<Uri?>().also { ipod.pendingPick = it }
        ipod.picking = true
        MainActivityCallback(this, 11)(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
        studioModel.scope.launch {
            val tree = pick.await() ?: return@launch
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                // A folder with no iPod_Control holds no iPod: nothing is opened.
                runCatching {
                    if (app.media.DocumentTreeResolver(this@MainActivity, tree).findFile("iPod_Control") == null) throw app.media.IpodException(app.media.ErrorCode.NO_IPOD)
                    ipod.open(app.media.TreeUri(tree))
                }.onFailure { ipod.setState(app.media.ConnectionState.FAILED, it.message) }
                    // The reading's status gives way to what the iPod holds.
                    .onSuccess { ipod.setStatus(app.media.IpodStatusText(ipod, ipod.getPlayableKind() == "rockbox")() as String) }
            }
        }
    }

    /** The sheet's "More": the page's editor, to choose the iPod's front and wheel. */
    fun openDesignEditor() {
        val model = studioModel.ipod.model?.generation ?: "classic67"
        webView.runJavascript("window.ipodOS && window.ipodOS.openEditor(" + org.json.JSONObject.quote(model) + ")")
    }

    /** The sheet's "Restore a copy": "Backup and restore", where the next backup opened is restored whole. */
    fun restoreIpodCopy() {
        app.media.IpodTools.onRestore()
        ipodSheet.screen.value = "backup"
    }

    /** The sheet's "Replace": the disk replacement's guide (a full backup, then a full restore) with the SMART check. */
    fun replaceOnIpod() {
        ipodSheet.screen.value = "replace"
    }

    /** The sheet's "Sync": the phone's songs that the iPod lacks are copied onto it. */
    fun syncIpod() {
        studioModel.scope.launch(block = studioModel.syncToIpodTask("local"))
    }

    /** The iPod button opens the iPod sheet. */
    fun onIpodClick() = app.media.ViewSwitchAction(this, { sheetVisible.value = true }, 1)()

    /** Lists the speakers and TVs to cast to; choosing one starts casting the playing source to it. */
    fun showCastDialog() {
        val remote = studioModel.remotePlayback()
        val receivers = remote.receivers
        val dialog = AlertDialog.Builder(this)
            .setTitle(Strings.pick("Trasmetti a uno speaker o TV", "Cast to a speaker or TV", "Casten naar een speaker of tv"))
        if (receivers.isEmpty()) dialog.setMessage(Strings.pick("Nessun dispositivo trovato", "No devices found", "Geen apparaten gevonden"))
        else dialog.setItems(receivers.map { it.friendlyName }.toTypedArray()) { _, which ->
            remote.connect(receivers[which])
            app.media.ActivityActions(27, this)()
        }
        dialog.setPositiveButton(android.R.string.ok, null).show()
    }

    /** Lays a copy of the window over the page until it has settled (PixelCopyListener), then runs [onDone]. */
    fun captureScreenshot(onDone: () -> Any) {
        val decor = window.decorView
        if (decor.width <= 0 || decor.height <= 0) { onDone(); return }
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        android.view.PixelCopy.request(window, bitmap, app.media.PixelCopyListener(this, containerView, { onDone() }, bitmap), handler)
    }

    /** Turned, the page is covered by the copy taken as the turn began (OrientationWatcher) until it has settled in its new shape, 1.5 s at most. */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        lastOrientationChange = SystemClock.uptimeMillis()
        val bitmap = snapshotBitmap?.takeIf { rotationCover == null } ?: return
        snapshotBitmap = null
        val cover = android.widget.ImageView(this).apply { setImageBitmap(bitmap); scaleType = android.widget.ImageView.ScaleType.FIT_XY }
        rotationCover = cover
        containerView.addView(cover, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val remove = ViewRemoveAction(this, cover, false, containerView)
        containerView.postDelayed(app.media.InvokeRunnable(remove, 0), 1500)
        settleStage(0L, cover, containerView, this, remove, true)
    }

    /** Copies the page's bottom pixel; [app.media.BarTintListener] tints the bars by it and asks again. */
    fun captureNavStrip(token: Int) {
        val view = webView
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2
        val y = at[1] + view.height - 1
        android.view.PixelCopy.request(window, android.graphics.Rect(x, y, x + 1, y + 1), bitmap,
            app.media.BarTintListener(this, bitmap, view, token), Handler(Looper.getMainLooper()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (app.media.MediaUtils2.appContext == null) app.media.MediaUtils2.appContext = applicationContext
        // A crash is written to the file the feedback mail reads, then handed on.
        Thread.getDefaultUncaughtExceptionHandler().let { if (it !is app.media.CrashLogger) Thread.setDefaultUncaughtExceptionHandler(app.media.CrashLogger(java.io.File(filesDir, "last-crash.txt"), it)) }
        studioModel = IpodWebBridge(this)
        webView = EmbeddedWebView(this)
        webView.studioModel = studioModel
        studioModel.webView = webView
        containerView = app.media.TouchInterceptLayout(this)
        containerView.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(containerView)
        studioModel.youtube.webView = EmbeddedWebView(this).also { it.studioModel = studioModel; it.webViewClient = app.media.AssetWebViewClient(1, studioModel.youtube); it.visibility = View.GONE; containerView.addView(it, FrameLayout.LayoutParams(0, 0)) }
        // The video overlay: its player and view, hidden until the page shows a video's frame.
        studioModel.video.player = app.media.PlayerFactory.createPlayer(this).also { it.addListener(app.media.PlayerEventListener2(it, studioModel.video)) }
        studioModel.video.playerView = androidx.media3.ui.PlayerView(this).also { it.player = studioModel.video.player; it.visibility = View.GONE; it.addOnLayoutChangeListener(app.media.LayoutChangeListener(0, studioModel.video)); containerView.addView(it, FrameLayout.LayoutParams(0, 0)) }
        lifecycle.addObserver(lifecycleWatcher.value)
        // Turning away from upright, a copy of the window is taken for the turn (OrientationWatcher).
        rotationWatcher.enable()
        displayWatcher.value.register()
        webView.onFileChooser = StudioCallback(this, 2)
        // A gone renderer brings the page back: the deaths are cleared and the activity is made again.
        webView.onRendererGone = app.media.ActivityActions(-1, this)
        connectModel()
        // The Cast button shows once there are speakers or TVs to cast to.
        isLoading.value = studioModel.remotePlayback().receivers.isNotEmpty()
        showWelcome.value = !isWelcomeEnabled()
        setContent { Screen() }
        // Once the welcome is done, the guide is offered at start until it has been seen (FeedSuspendTask case 8).
        @Suppress("UNCHECKED_CAST")
        studioModel.scope.launch(block = app.ui.feed.FeedSuspendTask(this, null, 8) as suspend CoroutineScope.() -> Unit)
        handleIntent(intent)
        webView.loadUrl(PAGE_URL)
        // The first frame waits until the page is up (3 s at most), so no blank page shows.
        val waiting = kotlin.jvm.internal.Ref.BooleanRef().apply { element = true }
        val start = SystemClock.uptimeMillis()
        containerView.viewTreeObserver.addOnPreDrawListener(app.media.WaitForDrawListener(waiting, start, containerView))
        waitForStatusHidden(start, containerView, this, waiting)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /** The intents the app is opened with: the alarm panel, an attached iPod, the Last.fm sign-in link, an opened file. */
    private fun handleIntent(intent: Intent?) {
        intent ?: return
        if (intent.getBooleanExtra("openAlarm", false)) showAlarmPanel()
        // An iPod plugged in: the sheet shows while it is opened.
        if (intent.action == android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED) {
            sheetVisible.value = true
            MainActivityAction(this, 6)()
        }
        val data = intent.data
        if (data?.scheme == "zalvimex" && data.host == "lastfm") {
            data.getQueryParameter("token")?.let { studioModel.scope.launch(block = studioModel.lastFmSignIn(it)) }
        }
        // Audio files opened with or shared into the app are copied into its "Files".
        @Suppress("DEPRECATION")
        val files: List<Uri> = when (intent.action) {
            Intent.ACTION_SEND -> listOfNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM))
            Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty()
            Intent.ACTION_VIEW -> listOfNotNull(intent.data?.takeIf { it.scheme == "content" || it.scheme == "file" })
            else -> emptyList()
        }
        if (files.isNotEmpty()) studioModel.scope.launch { for (uri in files) app.ipod.IpodTask.runImport(studioModel, uri) }
    }

    override fun onDestroy() {
        rotationWatcher.disable()
        releaseMedia()
        studioModel.destroy()
        super.onDestroy()
    }

    /** The Compose layer over the page: the controls panel above the iPod and the status line. */
    @Composable
    private fun Screen() {
        // Back closes an open console (MainActivityAction 27), else the page goes one level up; the sheets' own handlers go first.
        androidx.activity.compose.BackHandler { MainActivityAction(this, if (studioModel.consolePage.value != null) 27 else 29)() }
        val bounds = remember { mutableStateMapOf<String, Rect>() }
        val ipodHeight = remember { mutableStateOf(0) }
        val rowHeight = remember { mutableStateOf(0) }
        val pickerHeight = remember { mutableStateOf(0) }
        val intro = remember { mutableStateOf(false) }
        val lock = remember { mutableStateOf(frontPresentedState.value) }
        val info = remember { mutableStateOf(false) }
        val model = remember { mutableStateOf(IpodModel.entries.firstOrNull { it.getCode() == deepLink.value } ?: IpodModel.CLASSIC_67) }
        Box {
            AnimatedVisibility(visible = !fullscreen.value && !keepImmersive.value) {
                ControlsPanel(this@MainActivity, ipodHeight, rowHeight, bounds, intro, lock, info, pickerHeight, model)(this)
            }
            // "Connect your iPod to unlock new features": shown by HintRotationJob (at most 5 times) while no iPod is open; a tap connects.
            val connected = deviceConnected.value
            LaunchedEffect(connected) { app.media.HintRotationJob(connected, hintPrefs, ipodHint, sheetVisible).run() }
            AnimatedVisibility(ipodHint.value, content = app.media.IpodConnectBannerItem(connected, ipodHint.value, hintPrefs, ::onIpodClick, { ipodHint.value = false }, ipodHint))
            MainScreenContent(this@MainActivity, 1)(Unit, q0.p_2.of(currentComposer), 0)
            if (importSheetOpen.value) importHost.Screen()
            if (converterHost.open.value) converterHost.Screen()
            keyboardAsk.value?.let { KeyboardField(it) }
            // The iPod button's intro: "Connect now" opens the iPod sheet.
            if (intro.value) app.media.IntroScreen({ intro.value = false; onIpodClick() }, { intro.value = false })
            ipodSheet.Content()
            alarmPanel.value?.let { app.media.AlarmPanel(it) { alarmPanel.value = null } }
            when (scrobbleScreen.value) {
                "lastfm" -> Strings.LastFmDialog(studioModel.scrobbler.settings, {}, { scrobbleScreen.value = null }, currentComposer, 0)
                "listenbrainz" -> Strings.ListenBrainzDialog(studioModel.listenBrainz, {}, { scrobbleScreen.value = null }, currentComposer, 0)
            }
            if (info.value) app.media.HelpMenu(this@MainActivity) { info.value = false }
            if (guideVisible.value) app.media.GuideOverlay(this@MainActivity, bounds)
            // The welcome flow; finished or skipped, it is completed and the guide follows.
            if (showWelcome.value) app.media.MediaUtils2.WelcomeScreen(app.media.ActivityActions(28, this@MainActivity), currentComposer, 0)
        }
        // The lock shows the iPod from the front; the info button opens the guide and the help menu; the picker sets the model drawn.
        LaunchedEffect(lock.value) {
            if (lock.value != isFrontPresented()) {
                frontPresentedState.value = lock.value
                evaluateJs("window.ipodOS && window.ipodOS.present('" + (if (lock.value) "front" else "normal") + "')")
            }
        }
        LaunchedEffect(info.value) { if (info.value) guideVisible.value = true }
        LaunchedEffect(model.value) { deepLink.value = model.value.getCode() }
        val console = studioModel.consolePage.value
        LaunchedEffect(console) { showConsole(console?.first as String?, console?.second as String?) }
    }

    /** The banner asking to connect an iPod is up; its showings are counted in [hintPrefs]. */
    val ipodHint = mutableStateOf(false)
    val hintPrefs by lazy { getSharedPreferences("ipod_hint", MODE_PRIVATE) }

    /** The page's text field asking for the native keyboard, or null. */
    val keyboardAsk: MutableState<app.media.KeyboardAsk?> = mutableStateOf(null)
    private var keyboardAsks = 0

    /** The keyboard field's state for the page's current ask: its callbacks (TextFieldCallback) take each change and the keyboard's action. */
    val keyboardField: app.ui2.u0_2?
        get() {
            val ask = keyboardAsk.value ?: return null
            if (ask != fieldAsk) {
                fieldAsk = ask
                keyboardText.value = androidx.compose.ui.text.input.TextFieldValue(ask.text)
                currentField = app.ui2.u0_2().apply {
                    s = { keyboardText.value = it; MainActivityCallback(this@MainActivity, 16)(it.text) }
                    r.actions = keyboardActions(null)
                }
            }
            return currentField
        }
    private var fieldAsk: app.media.KeyboardAsk? = null
    private var currentField: app.ui2.u0_2? = null
    private val keyboardText = mutableStateOf(androidx.compose.ui.text.input.TextFieldValue())

    /** Each change goes to the page (case 16), the keyboard's Done submits the text (case 17) and closes the field. */
    private fun keyboardActions(keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?) = androidx.compose.foundation.text.KeyboardActions(
        onDone = app.media.KeyboardActionHandler(keyboard, { MainActivityCallback(this, 17)(it); keyboardAsk.value = null }, keyboardText, 0),
    )

    /** The field the page asked for (MediaUtils2.searchField): what is typed reaches the state of [keyboardField], its Done runs that state's keyboard action. */
    @Composable
    private fun KeyboardField(ask: app.media.KeyboardAsk) {
        val field = keyboardField ?: return
        val keyboard = androidx.compose.ui.platform.LocalSoftwareKeyboardController.current
        field.b.scope = androidx.compose.runtime.currentRecomposeScope
        field.r.a = keyboard?.let { c2.r1_2(it) }
        field.r.actions = keyboardActions(keyboard)
        app.media.MediaUtils2.searchField(
            ask, ask.seq, object : (Any?) -> Any? { override fun invoke(p1: Any?) = field.t(p1 as androidx.compose.ui.text.input.TextFieldValue) },
            object : (Any?) -> Any? { override fun invoke(p1: Any?) = app.ui2.TextFieldCallback(field, 4)(androidx.compose.ui.text.input.ImeAction.Done) },
            null, q0.p_2.of(currentComposer), 0,
        )
    }

    /** A console page (NES, Game Boy...) in its own web view over the studio, or none. */
    var consoleView: EmbeddedWebView? = null
        private set

    private fun showConsole(page: String?, query: String?) {
        consoleView?.let { containerView.removeView(it); app.media.WebViewDisposer(it, handler, 0).dispose() }
        consoleView = page?.let {
            EmbeddedWebView(this).also { view ->
                view.studioModel = studioModel
                view.addOnLayoutChangeListener(WebAssetLoader(page, query.orEmpty()))
                containerView.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    /** Hands the page's model the screen's side of its commands: pickers, permissions, sheets and system bars. */
    private fun connectModel() {
        val model = studioModel
        model.readyAction = { waitForStageReady(SystemClock.uptimeMillis(), this, false) }
        model.onReload = { webView.loadUrl(PAGE_URL) }
        model.alarmAction = { MainActivityAction(this, 4)() }
        model.importRomAction = { MainActivityAction(this, 14)() }
        model.importCallback = { MainActivityAction(this, 17)() }
        model.fullscreenAction = { MainActivityAction(this, 9)() }
        model.converterAction = { converterHost.open.value = true }
        model.musicLibrary.importAction = { MainActivityAction(this, 18)() }
        model.immersiveCallback = StudioCallback(this, 0)
        model.onRequestPermission = { MainActivityCallback(this, 3)(it) }
        model.onOpenPicker = { MainActivityCallback(this, 10)(it) }
        model.onStatusChange = { MainActivityCallback(this, 0)(it) }
        model.statusBarCallback = { shown -> app.media.MainActivityUpdate(this, shown == true).run() }
        model.lookCallback = { look -> lastRequest.value = look as String? }
        model.deviceManager.connectionAction = { onIpodClick() }
        // Each change of the iPod reaches the screen (MainActivityTask2 8) and the sheet once it is
        // read; an iPod just opened wears its design, and only one that went away is forgotten by
        // the page.
        val unplugged = model.ipod.onChange
        var worn: Any? = null
        model.ipod.onChange = {
            if (!model.ipod.isConnected()) unplugged?.invoke()
            handler.post {
                val ipod = model.ipod
                if (ipod.state != app.media.ConnectionState.OPENING) MainActivityAction(this, 7)()
                if (ipod.state == app.media.ConnectionState.OPEN && ipod.handle !== worn) {
                    worn = ipod.handle
                    ipod.model?.let { app.media.DesignSyncListener(model, 1)(it.generation, ipod.finish.orEmpty()) }
                }
                sheetState.value = ipod.pickerStep
                ipodSheet.changes.value++
            }
        }
        model.keyboardCallback = { open, title, text -> keyboardAsk.value = if (open) app.media.KeyboardAsk(title, text, ++keyboardAsks) else null }
        model.rotationCallback = app.media.UiDialogCallback(1, this)
        model.lastfmAction = { scrobbleScreen.value = "lastfm" }
        model.listenbrainzAction = { scrobbleScreen.value = "listenbrainz" }
        model.onSignedIn = { showStatus(it) }
    }

    fun getContainerView(): View = containerView

    val container: ViewGroup get() = containerView

    /** Runs page script in the studio web view. */
    fun evaluateJs(script: String) = webView.runJavascript(script)

    @Suppress("UNCHECKED_CAST") fun runJsHook(script: String) = webView.evaluateJavascript(script, app.media.JsEvalCallback() as ValueCallback<String>)

    /** Shows [title] in the status line until the page's own title comes back. */
    fun setPageTitle(title: String?) {
        statusMessage.value = title
    }

    fun setStatusText(text: String?) {
        statusMessage.value = text
    }

    fun getNowPlayingInfo(): Pair<String, String> = nowPlaying

    fun setNowPlayingInfo(info: Pair<String, String>) {
        trackInfo.value = info
        showNowPlaying.value = info.first.isNotEmpty()
    }

    fun setPaused(paused: Boolean) {
        isPlaying.value = !paused
    }

    fun setKeepAwake(on: Boolean) {
        keepAwake.value = on
        if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** Stops and releases the test sound players. */
    fun releaseMedia() {
        mediaPlayer?.runCatching { stop(); release() }
        mediaPlayer = null
        exoPlayer?.release()
        exoPlayer = null
    }

    fun setVolumeLevel(level: Int) {
        volumeLevel.value = level
        hasSavedVolume = true
    }

    fun isFrontPresented(): Boolean = frontPresentedState.value

    fun presentFront() {
        frontPresented = true
        frontPresentedState.value = true
        webView.runJavascript("window.ipodOS && window.ipodOS.present('front')")
    }

    fun isFullscreen(): Boolean = fullscreen.value

    fun isChromeHidden(): Boolean = barsHidden.value

    fun areBarsHidden(): Boolean = barsHidden.value

    fun setChromeHidden(hidden: Boolean) {
        barsHidden.value = hidden
    }

    /** Shows or hides the status and navigation bars. */
    fun setSystemBarsVisible(show: Boolean, animate: Boolean) {
        val controller = window.insetsController ?: return
        if (show) controller.show(WindowInsets.Type.systemBars()) else controller.hide(WindowInsets.Type.systemBars())
    }

    fun setNavVisible(visible: Boolean) {
        val controller = window.insetsController ?: return
        if (visible) controller.show(WindowInsets.Type.navigationBars())
        else controller.hide(WindowInsets.Type.navigationBars())
    }

    fun applyOrientation() {
        requestedOrientation = when {
            portraitLock -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            autoRotate -> ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    fun setSearchOpen(open: Boolean) { searchOpen.value = open }

    fun setMenuOpen(open: Boolean) { menuOpen.value = open }

    fun setSettingsOpen(open: Boolean) { settingsOpen.value = open }

    fun setImportSheetOpen(open: Boolean) { importSheetOpen.value = open }

    fun setPinned(pinned: Boolean) { this.pinned.value = pinned }

    fun setSyncing(syncing: Boolean) { this.syncing.value = syncing }

    /** Opens or closes the now-playing sheet; animate is kept for the sheet's own transition. */
    fun setPlayerOpen(open: Boolean, animate: Boolean) { playerOpen.value = open }

    /** The player sheet is shown while something is playing and no other sheet covers it. */
    fun shouldShowPlayer(): Boolean = showNowPlaying.value && !settingsOpen.value && !menuOpen.value

    /** Opens the import sheet for a kind of media ("audio", "videos", "photos"). */
    fun openImport(kind: String) {
        pickerKind = kind
        setImportSheetOpen(true)
    }

    /** Shows a transient line of status text; a warning dims its dot. */
    fun showStatus(text: String) {
        statusMessage.value = text
    }

    fun setStatusWarning(warning: Boolean) {
        statusWarning.value = warning
        statusDimmed.value = warning
    }

    /** Shows the veil laid over the whole window, or hides it. */
    fun setOverlayVisible(visible: Boolean) {
        val veil = veil.value
        veil.visibility = if (visible) View.VISIBLE else View.GONE
        veil.alpha = if (visible) 1f else 0f
    }

    /** Brings the web view back after it was hidden behind a snapshot. */
    fun restoreOnScroll() {
        webHidden = false
        webView.visibility = View.VISIBLE
        snapshotView?.let { containerView.removeView(it) }
        snapshotView = null
    }

    fun enterFullscreen(showHint: Boolean = true) {
        fullscreen.value = true
        hintVisible.value = showHint
        setSystemBarsVisible(false, false)
        // Turned sideways and back upright, the phone leaves full screen.
        fullscreenWatcher.enable()
        // The page's presentation, the chrome and the bottom inset follow (FullScreenSync).
        app.media.FullScreenSync(true, hasWindowFocus(), this).run()
    }

    private val fullscreenWatcher by lazy { app.media.OrientationWatcher2(this) }
    private val exitWatcher by lazy { app.media.OrientationWatcher3(this) }

    fun enterFullScreen() = MenuAction(this, 15)()

    fun exitFullscreen(showHint: Boolean = true, visible: Boolean = true) {
        fullscreen.value = false
        exitingFullscreen = true
        // Once the phone is upright (or upside down) again, the screen's orientation is applied.
        exitWatcher.enable()
        hintVisible.value = showHint && visible
        app.media.FullScreenSync(false, hasWindowFocus(), this).run()
    }

    fun shouldShowWelcome(): Boolean = showWelcome.value

    /** The guide follows the welcome: it is offered once the welcome has been completed. */
    fun isWelcomeEnabled(): Boolean = getSharedPreferences("welcome_prefs", MODE_PRIVATE).getBoolean("completed_0", false)

    /** Waits until the page draws the click wheel, at most about three seconds (its frame: MainActivityContinuation2). */
    suspend fun waitForWheelRing() {
        suspendCoroutineUninterceptedOrReturn<Any?> { waitForWheelRing(this, it) }
    }

    /** The page's click wheel, its stone and its finish picker, in pixels at [density] (frames: ActivityContinuation, ActivityFadeCoroutine, MainActivityContinuation). */
    suspend fun measureWheelRing(density: Float): Rect? = suspendCoroutineUninterceptedOrReturn { measureWheelRing(this, density, it) }

    suspend fun measureStoneBounds(density: Float): Rect? = suspendCoroutineUninterceptedOrReturn { measureStoneBounds(this, density, it) }

    suspend fun measureFinishPicker(density: Float): Rect? = suspendCoroutineUninterceptedOrReturn { measureFinishPicker(this, density, it) }

    /** The bounds of the page element marked data-guide=[name], in pixels, or null when the page has none. */
    private suspend fun measureElement(name: String, density: Float): Rect? {
        // JsCallback resumes the wait with the page's answer.
        val json = suspendCancellableCoroutine<Any?> { cont ->
            webView.evaluateJavascript(
                "(function(){var e=document.querySelector('[data-guide=\"$name\"]');if(!e)return null;" +
                    "var r=e.getBoundingClientRect();return [r.left,r.top,r.right,r.bottom];})()",
                app.media.JsCallback(object : w7.l_2, kotlinx.coroutines.CancellableContinuation<Any?> by cont {}, 0) as android.webkit.ValueCallback<String>,
            )
        }
        val box = runCatching { JSONArray(json as String?) }.getOrNull()
        return box?.let {
            Rect(it.getDouble(0).toFloat() * density, it.getDouble(1).toFloat() * density,
                it.getDouble(2).toFloat() * density, it.getDouble(3).toFloat() * density)
        }
    }

    /** Shows the guide and waits until it is dismissed. */
    suspend fun runGuide() {
        guideVisible.value = true
        snapshotFlow { guideVisible.value }.first { !it }
    }

    fun showAlarmPanel() {
        webView.runJavascript("window.ipodOS && window.ipodOS.remote('alarm')")
        activePage.value = IpodPage.ALARM
        alarmPanel.value = app.media.AlarmBlock(this)
    }

    /** The alarm block over the page (switch, time, repeat, sound, Test, Volume, Vibration) while open. */
    val alarmPanel: MutableState<app.media.AlarmBlock?> = mutableStateOf(null)

    /** The scrobble screen the page opened ("lastfm" or "listenbrainz"), or null. */
    val scrobbleScreen: MutableState<String?> = mutableStateOf(null)

    // --- iPod ---

    // --- conversion ---

    // --- playback and sources ---

    // --- alarm, widget, car, dock, cast ---

    // --- backup, photos, stats, scrobbling, dialogs ---

    companion object {
        const val PAGE_URL = "https://appassets.androidplatform.net/studio/index.html"

        /** Whether the activity is between onResume and onPause. */
        @JvmField var isResumed = false
        @JvmField var resumed = false
        /** Whether an activity instance exists (created and not destroyed). */
        @JvmField var active = false
        @JvmField var foreground = false
        @JvmField var globalFlag = false
        @JvmField var debugLogging = false

        private const val FADE_MS = 180L

        /** Runs [action] once the screen's fade has finished. */
        @JvmStatic fun scheduleAfterFade(activity: MainActivity, action: () -> Unit) {
            activity.window.decorView.postDelayed({ action() }, FADE_MS)
        }

        /** Casting counts as recording the screen out to another device. */
        @JvmStatic fun isRecordingState(activity: MainActivity): Boolean = activity.isCasting.value

        @JvmStatic fun isSyncingState(activity: MainActivity): Boolean = activity.syncing.value

        /** Asks the page whether it is up, again 80 ms after each "no", until it is or 3 s have passed; [waiting] holds the first frame. */
        @JvmStatic fun waitForStatusHidden(start: Long, view: View, activity: MainActivity, waiting: kotlin.jvm.internal.Ref.BooleanRef) {
            if (!waiting.element) return
            if (SystemClock.uptimeMillis() - start > 3000) {
                waiting.element = false
                return
            }
            activity.webView.evaluateJavascript("!!(window.ipodOS)", app.media.WebViewResultCallback(start, view, activity, waiting))
        }

        /** Asks the page whether its stage is ready; the answer decides when the cover comes off. */
        @JvmStatic fun waitForStageReady(start: Long, activity: MainActivity, force: Boolean) {
            activity.webView.evaluateJavascript("!!(window.ipodOS)", JsPollCallback(start, activity, force))
        }

        /** Asks the page whether it is up; once it has drawn (WebViewValueCallback, PostVisualStateCallback), [callback] takes the cover [view] off [container]. */
        @JvmStatic fun settleStage(duration: Long, view: View, container: ViewGroup, activity: MainActivity, callback: ViewRemoveAction, animate: Boolean) {
            activity.webView.evaluateJavascript("!!(window.ipodOS)", app.media.WebViewValueCallback(duration, view, container, activity, callback, animate))
        }

        /** Asks for the wheel (even steps), waiting 100 ms after each "none" (odd steps), 30 asks at most; the frame's label counts the steps. */
        @JvmStatic fun waitForWheelRing(activity: MainActivity, cont: Continuation<*>): Any? {
            val frame = (cont as? app.media.MainActivityContinuation2)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
                ?: app.media.MainActivityContinuation2(activity, coroutines.Continuation.of(cont)).also { it.savedActivity = activity }
            while (true) {
                app.media.resumed(frame.result)
                val step = frame.label++
                val answer = when {
                    step % 2 == 0 -> measureWheelRing(frame.savedActivity!!, 1f, frame)
                    frame.result != null || step >= 59 -> return Unit
                    else -> app.media.runIn(frame) { delay(100) }
                }
                if (answer === COROUTINE_SUSPENDED) return answer
                frame.result = answer
            }
        }

        @JvmStatic fun measureWheelRing(activity: MainActivity, density: Float, cont: Continuation<*>): Any? {
            val frame = (cont as? app.media.ActivityContinuation)?.takeIf { it.state and Int.MIN_VALUE != 0 }?.also { it.state -= Int.MIN_VALUE }
                ?: app.media.ActivityContinuation(activity, f7.ContinuationImpl.of(cont))
            if (frame.state != 0) return app.media.resumed(frame.result)
            frame.activity = activity
            frame.progress = density
            frame.state = 1
            return app.media.runIn(frame) { activity.measureElement("wheel", density) }
        }

        @JvmStatic fun measureStoneBounds(activity: MainActivity, density: Float, cont: Continuation<*>): Any? {
            val frame = (cont as? app.media.ActivityFadeCoroutine)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
                ?: app.media.ActivityFadeCoroutine(activity, coroutines.Continuation.of(cont))
            if (frame.label != 0) return app.media.resumed(frame.result)
            frame.savedActivity = activity
            frame.savedValue = density
            frame.label = 1
            return app.media.runIn(frame) { activity.measureElement("stone", density) }
        }

        @JvmStatic fun measureFinishPicker(activity: MainActivity, density: Float, cont: Continuation<*>): Any? {
            val frame = (cont as? app.media.MainActivityContinuation)?.takeIf { it.label and Int.MIN_VALUE != 0 }?.also { it.label -= Int.MIN_VALUE }
                ?: app.media.MainActivityContinuation(activity, coroutines.Continuation.of(cont))
            if (frame.label != 0) return app.media.resumed(frame.result)
            frame.activity = activity
            frame.progress = density
            frame.label = 1
            return app.media.runIn(frame) { activity.measureElement("finish", density) }
        }

        @JvmStatic fun runGuide(activity: MainActivity, cont: Continuation<Any?>): Any? =
            suspend { activity.runGuide() }.startCoroutineUninterceptedOrReturn(cont)

        /** Ends the guide and records that it was seen. */
        @JvmStatic fun finishGuide(activity: MainActivity) {
            activity.guideVisible.value = false
            activity.getSharedPreferences("welcome_prefs", MODE_PRIVATE).edit().putBoolean("guide_done_0", true).apply()
        }
    }

    /** Whether a captured video frame may be laid over the page, and the frame shown now. */
    @JvmField var freezeFrameEnabled = false
    @JvmField var freezeFrameView: View? = null
}
