/*
 * Implements a single Function1 whose body is chosen by mode, with target as captured state and
 * next as the argument. Each branch casts both values to the types it expects, so a mismatched
 * pair fails with ClassCastException. The branches format collections, maps and JSON entries,
 * store strings into holders, filter tracks, check URIs against the device media store, map Plex
 * items, resize artwork, keep the screen on, and draw progress.
 */
package app.collections

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import coil.disk.DiskLruCache
import java.io.IOException
import kotlin.jvm.internal.Ref
import l1.DrawScope
import l1.StrokeStyle
import org.json.JSONArray
import org.json.JSONObject
import q0.DisposableEffectScope
import q0.StateHolder
import r5.StringHolder
import app.media.IpodStatusFilter
import app.media.KeepScreenOnDisposable
import app.media.LocalMusicLibrary
import app.media.MediaItem2
import app.media.MediaUtils
import app.media.PanelColor
import app.media.PlexClient
import app.media.PodcastRepository
import app.media.TrackConverter

// Holds several single-argument functions; [mode] selects which body runs on [target].
class LambdaAdapter(
    @JvmField val mode: Int,
    @JvmField val target: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(next: Any?): Any? {
        return when (mode) {
            // The identity check stops a collection that contains itself from recursing without
            // end when it is turned into text.
            0 -> if (next === target) "(this Collection)" else next.toString()
            1 -> {
                val map = target as Map<*, *>
                val item = next as Map.Entry<*, *>
                buildString {
                    val key = item.key
                    // Key and value are each compared by identity against the map, so a map that
                    // contains itself prints "(this Map)". For example, key a with value 1 gives
                    // a=1.
                    append(if (key === map) "(this Map)" else key.toString())
                    append('=')
                    val value = item.value
                    append(if (value === map) "(this Map)" else value.toString())
                }
            }
            2 -> {
                val cache = target as DiskLruCache
                val failure = next as IOException
                DiskLruCache.a(cache, failure)
            }
            3 -> {
                val holder = target as StringHolder
                val value = next as String
                // Stores the string and returns Unit, the way a setter callback does.
                holder.text = value
                Unit
            }
            4 -> {
                val webView = target as WebView
                val applicationContext = next as Context
                webView
            }
            5 -> {
                val responses = target as JSONArray
                // next is an index into the array. For example, format 1, width 640, height 480
                // and file x.jpg give "1 640×480 → x.jpg".
                val response = responses.getJSONObject((next as Int))
                "${response.getInt("format")} ${response.getInt("width")}×${response.getInt("height")} → ${response.getString("file")}"
            }
            6 -> {
                val isHidden = target as IpodStatusFilter
                val track = next as MediaItem2
                // Because of short-circuiting, isHidden runs only for tracks that are not
                // lossless. Its result must be a Boolean or the cast fails.
                TrackConverter.isLosslessAudio(track) || isHidden(track) as Boolean
            }
            7 -> {
                val fileSet = target as Map<*, *>
                val fileName = next as String
                // Returns null when the name is not a key.
                fileSet[fileName]
            }
            8 -> {
                val library = target as LocalMusicLibrary
                val track = next as Uri
                val context = library.context
                // Before API 29 the answer is always false. From API 33 the audio media permission
                // is checked, and below that the storage permission; if it is not granted, the
                // answer is false.
                if (Build.VERSION.SDK_INT < 29) {
                    false
                } else if (context.checkSelfPermission(
                        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_AUDIO
                        else Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    false
                } else {
                    // An exception while resolving the id, or a null media URI, gives false
                    // instead of propagating.
                    val mediaId = runCatching {
                        MediaUtils.getMediaUri(context, track)?.let(ContentUris::parseId)
                    }.getOrNull()
                    if (mediaId == null) {
                        false
                    } else {
                        // The query matches the id and requires IS_MUSIC to be non-zero. The
                        // result is true only if a row exists; a null cursor or an exception gives
                        // false.
                        runCatching {
                            context.contentResolver.query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                arrayOf(MediaStore.MediaColumns._ID),
                                "${MediaStore.MediaColumns._ID} = ? AND ${MediaStore.Audio.Media.IS_MUSIC} != 0",
                                arrayOf(mediaId.toString()),
                                null,
                            )?.use(Cursor::moveToFirst) ?: false
                        }.getOrDefault(false)
                    }
                }
            }
            9 -> {
                val client = target as PlexClient
                val item = next as JSONObject
                // Only items typed album are mapped. Everything else, including items with no
                // type, becomes null.
                if (item.optString("type") == "album") {
                    PlexClient.song2(item)
                } else {
                    null
                }
            }
            10 -> {
                val artistNames = target as java.util.LinkedHashMap<*, *>
                val artist = next as String
                // Names already present as keys are replaced by "?". The map is only read here.
                if (artistNames.containsKey(artist)) "?" else artist
            }
            11 -> {
                val artwork = target as PodcastRepository
                val bytes = next as ByteArray
                PodcastRepository.resize(300, bytes)
            }
            12 -> {
                val decorView = target as View
                val disposableEffectScope = next as DisposableEffectScope
                // The flag is set before the disposable is returned, so the screen stays on from
                // the moment the effect starts.
                decorView.keepScreenOn = true
                KeepScreenOnDisposable(decorView, 1)
            }
            13 -> {
                val progress = target as StateHolder<*>
                val canvas = next as DrawScope
                // The state value is read as any Number and converted to Float before being passed
                // on together with 100f.
                DrawScope.X(canvas, PanelColor, (progress.value as Number).toFloat(), 100f, 0L, 0L, StrokeStyle(1, 0, canvas.R(2.5f), 0f, 26), 880)
                Unit
            }
            else -> {
                // Writes the string into the shared ref, so the caller sees it after the lambda
                // returns.
                val result = target as Ref.ObjectRef<String?>
                val value = next as String
                result.element = value
                Unit
            }
        }
    }
}
