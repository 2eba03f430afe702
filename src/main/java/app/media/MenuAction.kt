/*
 * Maps an integer action code to one operation on a MainActivity when the instance is invoked, so
 * one class can serve as many no-argument callbacks. Each branch works directly on the activity:
 * it clears web storage and preferences and then recreates, resets observable state values,
 * switches the notification interruption filter, evaluates JavaScript in the page, or opens
 * settings, browser or mail intents. Codes 0 to 21 each have a branch, and any other value sends
 * the "next" remote action. Between invocations, only the activity and its preference files carry
 * state.
 */
package app.media

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebStorage
import androidx.lifecycle.lifecycleScope
import com.zalvimex.studio.MainActivity
import compat.ExitInfoCompat
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

// Runs one of several MainActivity actions, selected by `action`.
class MenuAction(val activity: MainActivity, val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                WebStorage.getInstance().deleteAllData()
                // If appContext is null, the safe calls skip clearing "page_store"; when it is
                // set, commit() writes that file synchronously, while the "deaths" removal below
                // uses apply().
                MediaUtils2.appContext
                    ?.getSharedPreferences("page_store", Context.MODE_PRIVATE)
                    ?.edit()?.clear()?.commit()
                activity.getSharedPreferences("page_health", Context.MODE_PRIVATE)
                    .edit().remove("deaths").apply()
                // recreate() comes after all clearing, so the new activity instance reads storage
                // that is already cleared.
                activity.recreate()
            }
            1 -> activity.isShuffle.value = false
            2 -> {
                // wasAuthorized is the activity's isLooping state object itself, so writing its
                // value below updates that activity state.
                val wasAuthorized = activity.isLooping
                activity.releaseMedia()
                activity.setKeepAwake(false)
                // The permission name depends on API level: READ_MEDIA_AUDIO from API 33 on,
                // READ_EXTERNAL_STORAGE below it; the stored value is true only when the helper
                // returns 0.
                wasAuthorized.value = android.support.v4.media.b_2.v(
                    activity,
                    if (Build.VERSION.SDK_INT >= 33) {
                        "android.permission.READ_MEDIA_AUDIO"
                    } else {
                        "android.permission.READ_EXTERNAL_STORAGE"
                    }
                ) == 0
                // The queue is cleared and playback paused before any reload, so loadLibrary
                // starts from an empty queue.
                activity.queue.value = null
                activity.setPaused(true)
                if (wasAuthorized.value) {
                    // loadLibrary runs in the activity's lifecycle scope, so it is cancelled when
                    // that lifecycle is destroyed; it is launched only when the stored result is
                    // true.
                    activity.lifecycleScope.launch {
                        activity.loadLibrary()
                    }
                }
            }
            3 -> activity.isPlaying.value = false
            4 -> {
                activity.isRefreshing.value = false
            }
            5 -> activity.isConnected.value = false
            6 -> activity.isCasting.value = false
            7 -> {
                activity.setPinned(false)
            }
            8 -> {
                activity.releaseMedia()
                activity.setKeepAwake(false)
                activity.showNowPlaying.value = false
            }
            9 -> {
                activity.isShuffle.value = false
                // policyGranted is the activity's focusMode object, and its "pending" flag is
                // stored before the settings screen opens.
                val policyGranted = activity.focusMode
                        policyGranted.prefs
                    .edit()
                    .putBoolean("pending", true)
                    .apply()
                val policyLauncher = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
                val accessRequester = policyGranted.root
                // The package name is set twice under ":settings:fragment_args_key": once as a
                // plain extra and once inside the Bundle passed as ":settings:show_fragment_args".
                policyLauncher.putExtra(":settings:fragment_args_key", accessRequester.packageName)
                val dndAccessContract = Bundle().apply {
                    putString(":settings:fragment_args_key", accessRequester.packageName)
                }
                policyLauncher.putExtra(":settings:show_fragment_args", dndAccessContract)
                activity.startActivity(policyLauncher)
            }
            10 -> activity.isShuffle.value = false
            11 -> {
                val policyGranted = activity.focusMode
                        // aux is cast to NotificationManager here and again below; a value of any
                        // other type throws ClassCastException.
                        val notificationManager = policyGranted.aux as NotificationManager
                // Without policy access, this branch only sets isShuffle to true and leaves the
                // filter unchanged.
                if (!notificationManager.isNotificationPolicyAccessGranted) {
                    activity.isShuffle.value = true
                } else {
                    // When checkAndRestoreFilter returns true, access is checked again. With
                    // access, the saved "previous_filter" (default 1) replaces the filter only
                    // while the current filter is 4, and "enabled" is then stored as false.
                    // Otherwise the result of enableDndMode is used.
                    val restored = if (policyGranted.checkAndRestoreFilter()) {
                        val focusPrefs = policyGranted.prefs
                        val focusNotifications = policyGranted.aux as NotificationManager
                        if (!focusNotifications.isNotificationPolicyAccessGranted) {
                            false
                        } else {
                            val previousFilter = focusPrefs.getInt("previous_filter", 1)
                            // 4 = INTERRUPTION_FILTER_ALARMS
                            if (focusNotifications.currentInterruptionFilter == 4) {
                                focusNotifications.setInterruptionFilter(previousFilter)
                            }
                            focusPrefs.edit().putBoolean("enabled", false).apply()
                            true
                        }
                    } else {
                        policyGranted.enableDndMode()
                    }
                    // Example: with access, a current filter of 4 and a saved value of 2, the
                    // filter becomes 2 and true is stored; if access is lost on the recheck, false
                    // is stored.
                    activity.policyAccessGranted.value = restored
                }
            }
            12 -> {
                activity.setOverlayVisible(true)
            }
            13 -> {
                // The && guard skips the call when the page object is undefined, so the script
                // does not throw.
                StudioContent.evaluateJs(activity, "window.ipodLook && window.ipodLook.toggleScreen()")
                activity.studioModel.playFeedback("select")
            }
            14 -> {
                // Code 14 performs no action.
                kotlin.Unit
            }
            15 -> {
                activity.setChromeHidden(true)
                activity.setSystemBarsVisible(true, true)
                StudioContent.evaluateJs(activity, "window.ipodOS && window.ipodOS.present('full')")
                activity.studioModel.playFeedback("select")
            }
            16 -> {
                val privacyUri = Uri.parse(
                    Localizer.pick(
                        "https://app-vendor.example/privacy-app/",
                        "https://app-vendor.example/app-privacy/",
                        "https://app-vendor.example/app-privacyverklaring/"
                    )
                )
                activity.startActivity(Intent(Intent.ACTION_VIEW, privacyUri))
            }
            17 -> {
                // packageManager holds the activity itself; its packageManager and packageName
                // supply the version name, which falls back to an empty string if the lookup
                // throws.
                val packageManager = activity
                val appVersionName = try {
                    packageManager.packageManager.getPackageInfo(packageManager.packageName, 0).versionName
                } catch (_: Exception) {
                    ""
                }

                // The device line starts after two blank lines and a dash, which keeps it apart
                // from the mail body above.
                val deviceBanner: String = "\n\n—\nStonepod $appVersionName · ${Build.MANUFACTURER} ${Build.MODEL} · Android ${Build.VERSION.RELEASE}"

                val nowMs = System.currentTimeMillis()
                val recentCrashBanner = ArrayList<String>()
                try {
                    // The file is read as: first line an epoch-millisecond timestamp, second line
                    // shown in parentheses, and every remaining line appended unchanged.
                    val crashFile = File(packageManager.filesDir, "last-crash.txt")
                    val timestamp = if (crashFile.exists()) {
                        crashFile.readLines()
                    } else {
                        null
                    }

                    // A missing or unparsable first line gives 0, which makes the age huge so the
                    // week test fails. Example: a stamp 2 days old gives 172800000, which is below
                    // 604800000 (7 days), so the entry is added.
                    val crashTimeMs = timestamp?.firstOrNull()?.toLongOrNull() ?: 0L
                    val crashAgeMs = nowMs - crashTimeMs
                    val withinWeek = crashAgeMs < 604800000L

                    if (timestamp != null) {
                        if (withinWeek) {
                            val timeLabel = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date(crashTimeMs))
                            recentCrashBanner += "Crash $timeLabel (${timestamp.getOrNull(1)})\n${timestamp.drop(2).joinToString("\n")}"
                        }
                    }
                } catch (t: Throwable) {
                    // A failure while reading the file is handed to b_2.z, and the report goes on
                    // without the crash entry.
                    android.support.v4.media.b_2.z(t)
                }

                // Exit history needs API 30; only the first historical exit whose reason is in the
                // listed set is considered.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        val historyExitReasonContract = packageManager.getSystemService(ActivityManager::class.java)?.let { exitInfoHistoryContract ->
                            ExitInfoCompat.historicalExitInfos(exitInfoHistoryContract, packageManager.packageName)
                        }?.map { iterationContract -> ExitInfoCompat.asExitInfo(iterationContract) }?.firstOrNull { exitInfoReasonContract -> ExitInfoCompat.reasonOf(exitInfoReasonContract) in listOf(4, 5, 6, 3, 7, 9) }

                        // With no matching exit the age is Long.MAX_VALUE, so the week test fails
                        // and the !! below is reached only when an exit was found.
                        val exitInfoAgeMs = if (historyExitReasonContract != null) {
                            nowMs - ExitInfoCompat.timestampOf(historyExitReasonContract)
                        } else {
                            Long.MAX_VALUE
                        }

                        if (exitInfoAgeMs < 604800000L) {
                            // Reason 7 passes the filter above but has no case here, so it is
                            // labelled "failed to start".
                            val reasonText = when (ExitInfoCompat.reasonOf(historyExitReasonContract!!)) {
                                4 -> "crash"
                                5 -> "native crash"
                                6 -> "not responding (ANR)"
                                9 -> "closed by Android for resource use"
                                3 -> "closed by Android for memory"
                                else -> "failed to start"
                            }

                            val exitTimeLabel = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date(ExitInfoCompat.timestampOf(historyExitReasonContract)))
                            // pss is divided by 1024 for the MB figure; for example, 204800
                            // becomes 200.
                            recentCrashBanner += "Exit $exitTimeLabel: $reasonText${ExitInfoCompat.descriptionOf(historyExitReasonContract)?.let { " — $it" } ?: ""} (importance ${ExitInfoCompat.importanceOf(historyExitReasonContract)}, pss ${ExitInfoCompat.pssOf(historyExitReasonContract) / 1024} MB)"
                        }
                    } catch (t: Throwable) {
                        android.support.v4.media.b_2.z(t)
                    }
                }

                // Crash and exit entries are separated by blank lines and are appended only when
                // at least one entry exists.
                val fullMessage = deviceBanner + if (recentCrashBanner.isNotEmpty()) {
                    "\n\n" + recentCrashBanner.joinToString("\n\n")
                } else {
                    ""
                }
                val compatibilityFeedbackContract = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@app-vendor.example")).putExtra(Intent.EXTRA_SUBJECT, "Stonepod — ".plus(Localizer.pick("commento", "feedback", "feedback"))).putExtra(Intent.EXTRA_TEXT, fullMessage)
                // If no app handles the mailto intent, the exception is swallowed and nothing
                // happens.
                try {
                    activity.startActivity(compatibilityFeedbackContract)
                } catch (_: Exception) {
                }
            }
            18 -> {
                // en, nl, fr and es get their own path segment, it uses the root, and any other
                // language falls back to "en/". For example, "de" gets "en/" before the query
                // string.
                val appLauncherUrl = "https://retro-player.example/" + if (AppLanguage.getLanguage2() in listOf("en", "nl", "fr", "es")) {
                    AppLanguage.getLanguage2() + "/"
                } else {
                    if (AppLanguage.getLanguage2()!="it") {
                        "en/"
                    } else {
                        ""
                    }
                }
                val saveyouripodlink = Uri.parse("$appLauncherUrl?utm_source=stonepod")
                activity.startActivity(Intent(Intent.ACTION_VIEW, saveyouripodlink))
            }
            19 -> {
                activity.errorMessage.value = null
            }
            20 -> {
                activity.exitFullscreen(showHint = false)
            }
            // Code 21 sends "previous"; every other code not listed, including negative ones,
            // sends "next".
            21 -> activity.studioModel.sendRemoteAction("previous")
            else -> activity.studioModel.sendRemoteAction("next")
        }
    }
}
