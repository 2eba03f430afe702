package com.zalvimex.studio

import android.content.SharedPreferences
import app.media.AlarmConfig
import app.media.AlarmScheduler

/** The alarm settings store. */
fun AlarmScheduler.getPrefs(): SharedPreferences = prefs

/** The trigger time stored when the ringing alarm was scheduled, or 0 when none was stored. */
fun AlarmScheduler.scheduledAt(): Long = prefs.getLong("at", 0L)

/** The alarm panel's names for the scheduler's own calls. */
fun AlarmScheduler.cancel() = cancelAlarm()
fun AlarmScheduler.currentConfig(): AlarmConfig = loadSettings()
fun AlarmScheduler.isEnabled(): Boolean = isAlarmSet()
fun AlarmScheduler.nextTrigger(): Long = nextAlarmAt()

/** Puts the engraving text on the page in [webView]. */
fun AlarmScheduler.attach(webView: app.media.EmbeddedWebView?) = sendEngravingText(webView)
