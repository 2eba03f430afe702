/*
 * Runs one iPod studio operation chosen by label and returns its result untyped, so each caller
 * must know which shape to expect. Label 8 returns a JSONArray of imported Game Boy ROMs. Label 7
 * returns a JSONObject summarizing phone media, the iPod and scrobbling accounts. Label 1 flushes
 * USB storage and returns an error message or null. Labels 0 and 6 compute listening stats, 2 and
 * 9 refresh, 3 checks permission, 4 opens USB, and 5 advances the connection sheet. Any other
 * label loads the iPod's photo artwork. Every branch reads its state through the IpodWebBridge
 * model.
 */
package app.media

import android.hardware.usb.UsbManager
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.IOException
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class IpodStudioCoroutine(val label: Int, val model: IpodWebBridge) {
    suspend fun invokeSuspend(): Any? { return when (label) {
                    8 -> {
                        val context = model.context
                        val array = JSONArray()
                        // The files directory is scanned before the cache directory. A ROM present
                        // in both is listed twice.
                        for (dir in listOf(File(context.filesDir, "roms-imported"), File(context.cacheDir, "roms-imported"))) {
                            // listFiles gives null for a missing or unreadable directory, and that
                            // directory then adds nothing. Sorting by lowercased name orders the
                            // files case-insensitively, but only within each directory.
                            for (file in (dir.listFiles() ?: arrayOf<File>()).sortedBy { it.name.lowercase() }) {
                                // The key is the text after the last dot, lowercased with
                                // Locale.ROOT, e.g. "Tetris.GB" gives "gb". A name with no dot
                                // gives an empty key. A file whose key byExtension does not map is
                                // skipped.
                                val system = RomSystems.byExtension[
                                    file.name.substringAfterLast('.', "").lowercase(Locale.ROOT)
                                ] ?: continue
                                // Only Game Boy and Game Boy Advance ROMs are listed.
                                if (system != "gb" && system != "gba") continue
                                val entry = JSONObject()
                                // Only the last extension is dropped, so "a.b.gba" is shown as
                                // "a.b".
                                entry.put("name", file.name.substringBeforeLast("."))
                                // Only the file name goes into the URL, percent-encoded by
                                // Uri.encode, so a space becomes %20. The URL does not record
                                // which of the two directories held the file.
                                entry.put(
                                    "url",
                                    "https://appassets.androidplatform.net/studio/roms-imported/" + Uri.encode(file.name),
                                )
                                entry.put("system", system)
                                array.put(entry)
                            }
                        }
                        array
                    }
                    7 -> {
                        val mediaIndex = model.mediaIndex
                        val phone = model.phone
                        val m = model.ipod
                        // A session is made only when the iPod reports connected. If makeSession
                        // returns null as well, ipod stays null and the summary carries
                        // JSONObject.NULL.
                        val session = if (m.isConnected) m.makeSession() else null
                        val ipod = if (session != null) {
                            // renamable needs one of the four listed model families and
                            // renameLocked off. Songs and videos split m.tracks by isVideo. A null
                            // capacity or free-space value is sent as 0.
                            JSONObject()
                                .put("name", m.deviceInfo?.name ?: "iPod")
                                .put(
                                    "renamable",
                                    m.modelFamily() in setOf("legacy", "video", "classic", "nano") && !m.renameLocked,
                                )
                                .put("songs", m.tracks.count { !it.isVideo })
                                .put("videos", m.tracks.count { it.isVideo })
                                .put(
                                    "photos",
                                    try {
                                        // A null photo list and a thrown exception both count as 0
                                        // photos, so the summary is still built.
                                        m.photoList()?.size ?: 0
                                    } catch (e: Exception) {
                                        0
                                    },
                                )
                                .put("capacity", session.fileSystem.totalBytes(session.storage) ?: 0L)
                                .put("free", session.freeBytes() ?: 0L)
                        } else {
                            null
                        }
                        // Counts MediaStore audio rows with is_music non-zero, querying only _id.
                        // A null cursor or any exception gives 0.
                        val mediaStoreSongs = runCatching {
                            phone.context.contentResolver.query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                arrayOf("_id"),
                                "is_music != 0",
                                null,
                                null,
                            )?.use { it.count } ?: 0
                        }.getOrDefault(0)
                        // The size of phone.extraSongs() is added to the MediaStore count in
                        // phoneSongs, and a failure here also counts as 0.
                        val otherSongs = runCatching { phone.extraSongs().size }.getOrDefault(0)
                        val listenBrainz = phone.listenBrainz
                        val lastFmPrefs = phone.lastFm.prefs
                        // listenBrainz and lastFm carry the stored user name only while a token or
                        // session is present. Otherwise they carry an empty string, so a user name
                        // stored without credentials is not reported.
                        JSONObject()
                            .put("phoneSongs", otherSongs + mediaStoreSongs)
                            .put("phonePhotos", mediaIndex.count("photos"))
                            .put("phoneVideos", mediaIndex.count("videos"))
                            .put("ipod", ipod ?: JSONObject.NULL)
                            .put(
                                "listenBrainz",
                                (if (listenBrainz.token() != null) listenBrainz.prefs.getString("user", null) else null) ?: "",
                            )
                            .put(
                                "lastFm",
                                (if (lastFmPrefs.getString("session", null) != null) lastFmPrefs.getString("user", null) else null)
                                    ?: "",
                            )
                    }
                    1 -> {
                        val m = model.ipod
                        // Returns null on success. An IpodException or IOException passes its
                        // message back to the caller.
                        try {
                            // A null session leaves storage null, which fails the check below, so
                            // nothing is flushed and the result is still null.
                            val storage = m.makeSession()?.storage
                            // Only a UsbStorage whose usbConnection is set gets flushed.
                            if (storage is UsbStorage && storage.usbConnection != null) {
                                storage.flush()
                            }
                            null
                        } catch (e: IpodException) {
                            e.message
                        } catch (e: IOException) {
                            // An IOException without a message falls back to toString, so the
                            // caller still gets a non-null error.
                            e.message ?: e.toString()
                        }
                    }
                    // Labels 9 and 2 both refresh the iPod model and return whatever refresh
                    // returns.
                    9 -> model.ipod.refresh()
                    2 -> model.ipod.refresh()
                    // Play counts are read from the iPod's Play Counts file and applied to the
                    // tracks before the stats are computed. With no session, the bytes passed are
                    // null. Label 0 does the same.
                    6 -> IpodSync.computeListeningStats(
                        IpodSync.applyPlayCounts(
                            model.ipod.tracks,
                            model.ipod.makeSession()?.readBytes("iPod_Control/iTunes/Play Counts"),
                        )
                    )
                    0 -> IpodSync.computeListeningStats(
                        IpodSync.applyPlayCounts(
                            model.ipod.tracks,
                            model.ipod.makeSession()?.readBytes("iPod_Control/iTunes/Play Counts"),
                        )
                    )
                    // Returns the permission check result and changes no state here.
                    3 -> model.ipod.needsPermission()
                    4 -> model.ipod.openAttachedUsb(true)
                    5 -> {
                    val m = model.ipod
                    // Does nothing while the iPod is connected or the picker is at READING or
                    // ALLOW. The steps are compared by identity.
                    if (!m.isConnected && m.pickerStep !== SheetState.READING && m.pickerStep !== SheetState.ALLOW)
                        when {
                            // When permission is needed, the sheet moves to CHOOSE with a hint,
                            // and onAuthorize is called if it is set.
                            m.needsPermission() -> {
                                m.setStep(
                                    SheetState.CHOOSE,
                                    localized(
                                        "Android ha aperto l’iPod per conto suo: sceglilo una volta e poi si aprirà da solo.",
                                        "Android opened the iPod on its own: choose it once and from then on it opens by itself.",
                                        "Android heeft de iPod zelf geopend: kies hem één keer, daarna opent hij vanzelf.",
                                    ),
                                )
                                m.onAuthorize?.invoke()
                            }
                            // Still opening: if an Apple device is attached, hand the choice back to the user.
                            m.pickerStep === SheetState.OPENING -> {
                                // A null UsbManager makes def false, just as when no Apple device
                                // is attached.
                                val usbm = m.context.getSystemService(UsbManager::class.java)
                                // 0x5AC is Apple's USB vendor ID
                                val def = usbm?.deviceList?.values?.any { it.vendorId == 0x5AC } ?: false
                                if (def) {
                                    m.setStep(
                                        SheetState.NONE,
                                        localized(
                                            "L’iPod non si è aperto da solo: tocca «Scegli iPod», oppure staccalo e ricollegalo.",
                                            "The iPod did not open by itself: tap “Choose iPod”, or unplug it and plug it in again.",
                                            "De iPod ging niet vanzelf open: tik op ‘Kies iPod’, of koppel hem los en sluit hem opnieuw aan.",
                                        ),
                                    )
                                    m.onAuthorize?.invoke()
                                    // Returns early so the step is not reset to NONE with an empty
                                    // message below.
                                    return Unit
                                }
                                // No Apple device is attached, so the sheet goes back to NONE with
                                // no message.
                                m.setStep(SheetState.NONE, "")
                            }
                        }
                    // Label 5 returns Unit whichever branch ran, including when nothing was done.
                    Unit
                }
                    
            else -> try {
                    (model.ipod.loadPhotos() as ItemsGroup).items.map { it.artwork }
                } catch (e: Exception) {
                    // Any exception from loadPhotos, including a failed cast to ItemsGroup, is
                    // logged and gives an empty list. On success, the result is each item's
                    // artwork in the order of the items.
                    Log.e("StudioModel", "iPod photos", e)
                    emptyList<Any?>()
                }

    } }
}
