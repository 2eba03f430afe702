package compat

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.os.Build
import androidx.annotation.RequiresApi

/** Reads why the app last ended (Android 11+), for the feedback mail. */
@RequiresApi(Build.VERSION_CODES.R)
object ExitInfoCompat {
    /** The app's recorded exits, newest first (at most 5). */
    fun historicalExitInfos(manager: ActivityManager, packageName: String): List<Any> = manager.getHistoricalProcessExitReasons(packageName, 0, 5)

    fun asExitInfo(info: Any): ApplicationExitInfo = info as ApplicationExitInfo
    fun reasonOf(info: ApplicationExitInfo): Int = info.reason
    fun timestampOf(info: ApplicationExitInfo): Long = info.timestamp
    fun descriptionOf(info: ApplicationExitInfo): String? = info.description
    fun importanceOf(info: ApplicationExitInfo): Int = info.importance
    fun pssOf(info: ApplicationExitInfo): Long = info.pss
}
