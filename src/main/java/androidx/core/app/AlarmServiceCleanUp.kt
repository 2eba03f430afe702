package androidx.core.app

import com.zalvimex.studio.AlarmService

/** Releases what the ring holds: sound, vibration, wake lock, alarm volume and audio focus. */
fun AlarmService.cleanUp() = stopPlayback()
