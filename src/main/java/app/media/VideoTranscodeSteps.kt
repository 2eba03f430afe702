package app.media

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the export on the main thread, then puts its moov in front: the playable "<export>.ipod.m4v". */
internal suspend fun VideoTranscodeTask.collapseAtomHeaderToBoxBody(): File =
    M4vFileTask(0, withContext(Dispatchers.Main) { run() } as File).runFirst()
