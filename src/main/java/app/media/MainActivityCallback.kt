/*
 * Adapts single-argument callbacks to MainActivity. Each caseIndex casts the argument to the type
 * it expects and forwards it to one activity member or UI-thread task. Some branches post work
 * with runOnUiThread, while others, such as those writing errorMessage or isRequestingPermission,
 * change state on the calling thread. Case 14 and the fallback return a value, the activity
 * container and a formatted timestamp; every other case returns Unit. An argument of the wrong
 * type throws ClassCastException at the cast.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.zalvimex.studio.MainActivity

// Runs one of several MainActivity callbacks, picked by caseIndex.
class MainActivityCallback(val activity: MainActivity, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        val index = caseIndex
        when (index) {
            // Cases 0, 7 and 2 post the same StatusUpdater with modes 0, 1 and 2, so the string is
            // applied on the UI thread.
            0 -> {
                val host = activity
                val s = o as String
                val resumed = MainActivity.isResumed
                host.runOnUiThread(StatusUpdater(host, s, 0))
            }

            // Unlike case 0, the error text is written to state without switching threads.
            1 -> {
                val host = activity
                val s = o as String
                val resumed = MainActivity.isResumed
                host.errorMessage.value = s
            }

            2 -> {
                val host = activity
                val s = o as String
                val resumed = MainActivity.isResumed
                host.runOnUiThread(StatusUpdater(host, s, 2))
            }

            3 -> {
                val host = activity
                val s = o as String
                val resumed = MainActivity.isResumed
                host.requestMediaPermission(s)
            }

            4 -> {
                val host = activity
                val b = o as Boolean
                host.isRequestingPermission.value = b
            }

            // Cases 5, 6 and 9 wrap the flag in a MainActivityTask; case 5 uses the two-argument
            // constructor, while 6 and 9 pass modes 0 and 2.
            5 -> {
                val host = activity
                val booleanValue = o as Boolean
                val resumed = MainActivity.isResumed
                host.runOnUiThread(MainActivityTask(booleanValue, host))
            }

            6 -> {
                val host: Activity = activity
                val booleanValue = (o as Boolean)
                val resumed = MainActivity.isResumed
                host.runOnUiThread(MainActivityTask(0, host, booleanValue))
            }

            7 -> {
                val host = activity
                val s = o as String
                val resumed = MainActivity.isResumed
                host.runOnUiThread(StatusUpdater(host, s, 1))
            }

            // Cases 8 and 12 post a PostedTask carrying either the reload function or the Intent,
            // told apart by codes 24 and 23.
            8 -> {
                val host: Activity = activity
                val reload = o as Function0<*>
                val resumed = MainActivity.isResumed
                host.runOnUiThread(androidx.media3.common.PostedTask(host, reload, 24))
            }

            9 -> {
                val host: Activity = activity
                val booleanValue = (o as Boolean)
                val resumed = MainActivity.isResumed
                host.runOnUiThread(MainActivityTask(2, host, booleanValue))
            }

            // The string is stored as the default type, and exactly "videos" selects one request
            // value while any other string selects the other; the request then goes to
            // folderPickerLauncher.
            10 -> {
                val host = activity
                val s = o as String
                val resumed = MainActivity.isResumed
                host.defaultMediaType = s
                val launcher = host.folderPickerLauncher
                val mediaType = if (s == "videos") g.e_2.a else g.d_2.a
                val request = f.j()
                request.a = mediaType
                launcher.K(request)
            }

            11 -> {
                val host = activity
                val intent = o as Intent
                val resumed = MainActivity.isResumed
                host.authRecoverLauncher.K(intent)
            }

            12 -> {
                val host: Activity = activity
                val intent = o as Intent
                val resumed = MainActivity.isResumed
                host.runOnUiThread(androidx.media3.common.PostedTask(host, intent, 23))
            }

            // Builds the subtitle from artist and album, dropping blank parts.
            13 -> {
                val host = activity
                val parts = arrayOfNulls<String>(2)
                val song = o as SourceTrack
                val title = song.title
                parts[0] = song.artist
                parts[1] = song.album
                val iterable = listOf(*parts)
                val list = ArrayList<String>()
                for (part in iterable) {
                    if (!(part as String).isBlank()) {
                        list.add(part)
                    }
                }
                // Parts are joined with an en dash: artist "Band" with album "" gives "Band", and
                // both set gives "Band – Album".
                val s = list.joinToString(" \u2013 ")
                val info = Pair(title, s)
                val resumed = MainActivity.isResumed
                host.setNowPlayingInfo(info)
                // The player is shown as not paused once the new info is set.
                host.setPaused(false)
            }

            14 -> {
                val host = activity
                // The Context is only cast, never used; the activity container is returned to the
                // caller.
                o as Context
                return host.container
            }

            15 -> {
                val host = activity
                // The station's title and artist are shown as they are, without case 13's blank
                // filtering, and mute is cleared.
                val station = o as SourceTrack
                val title = station.title
                val artist = station.artist
                val info = Pair(title, artist)
                val resumed = MainActivity.isResumed
                host.setNowPlayingInfo(info)
                host.isMuted.value = false
            }

            16 -> {
                val host = activity
                val s = o as String
                // Cases 16 and 17 both send keyboard text; only 17 passes submit as true.
                host.studioModel.sendKeyboardText(s, false)
            }

            17 -> {
                val host = activity
                val s = o as String
                val model = host.studioModel
                val submit = true
                model.sendKeyboardText(s, submit)
            }

            18 -> {
                val host: Context = activity
                val s = o as String
                val resumed = MainActivity.isResumed
                val uri = Uri.parse("package:" + host.packageName)
                // "fullScreen" needs API 34 and "exact" needs API 31, and both use a package: URI.
                // "notifications" needs API 26 and names the package in an extra. Unknown keys or
                // older API levels give null, and nothing opens.
                val startActivity: Intent? = when (s) {
                    "fullScreen" -> {
                        if (Build.VERSION.SDK_INT >= 34) {
                            Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", uri)
                        } else
                            null
                    }
                    "exact" -> {
                        if (Build.VERSION.SDK_INT >= 31) {
                            Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri)
                        } else
                            null
                    }
                    "notifications" -> {
                        if (Build.VERSION.SDK_INT >= 26) {
                            Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra(
                                "android.provider.extra.APP_PACKAGE",
                                host.packageName
                            )
                        } else
                            null
                    }
                    else -> {
                        null
                    }
                }
                if (startActivity != null) {
                    // runCatching swallows a failure to start the screen, such as no activity
                    // handling the action.
                    runCatching { host.startActivity(startActivity) }
                }
                return Unit
            }

            19 -> {
                val host = activity
                val choice = o as String
                val studio = host.studioModel
                val deviceState = host.deepLink
                // The finish choice is always forwarded. The page is told only when deepLink is
                // null or one of the three listed models and a web bridge exists.
                studio.customizer.setFinish(choice)
                val s = "classic67"
                if (listOf(
                        null,
                        "video5",
                        "classic67",
                        "nano3g"
                    ).contains(deviceState.value as String?)
                ) {
                    val model = host.studioModel
                    val bridge = model.webBridge
                    if (bridge != null) {
                        // With deepLink null the script calls
                        // standardChosen('classic67',{device:true}); the && guard makes it do
                        // nothing when window.ipodCustomizer is undefined in the page.
                        val sb = StringBuilder("window.ipodCustomizer&&window.ipodCustomizer.standardChosen('")
                        val value = deviceState.value as String?
                        sb.append(value ?: s)
                        sb.append("',{device:true})")
                        bridge.runJavascript(sb.toString())
                    }
                }
                return Unit
            }

            20 -> {
                val host = activity
                val integer = o as Int
                val intValue = integer
                val resumed = MainActivity.isResumed
                // The level and the saved flag are recorded every time, but setVolumeLevel applies
                // it only while keepAwake is true.
                host.volumeLevel.value = integer
                host.hasSavedVolume = true
                if (host.keepAwake.value) {
                    host.setVolumeLevel(intValue)
                }
                return Unit
            }

            else -> {
                // Fallback for every other caseIndex, negative ones included: the argument must be
                // a Long, and the formatted timestamp is returned.
                val host = activity
                val longValue = (o as Long).toLong()
                val model = host.studioModel
                return IpodWebBridge.formatTimestamp(model, longValue)
            }
        }
        return Unit
    }
}
