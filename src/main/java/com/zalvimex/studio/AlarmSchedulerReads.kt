package com.zalvimex.studio

import android.content.SharedPreferences
import app.media.AlarmScheduler

/** The alarm settings store. */
fun AlarmScheduler.getPrefs(): SharedPreferences = prefs

/** The trigger time stored when the ringing alarm was scheduled, or 0 when none was stored. */
fun AlarmScheduler.scheduledAt(): Long = prefs.getLong("at", 0L)
