package app.media

import java.util.Calendar

/**
 * First time after [now] at [hour]:[minute] on a day of [days] (bit 0 = Monday … bit 6 = Sunday,
 * 0 = any day); a mask without those bits gives one day from now. The same rule as IpodSync.nextOccurrence.
 */
fun nextScheduledTime(hour: Int, minute: Int, days: Int, now: Long): Long {
    for (day in 0 until 8) {
        val candidate = Calendar.getInstance()
        candidate.timeInMillis = now
        candidate.add(Calendar.DAY_OF_YEAR, day)
        candidate.set(Calendar.HOUR_OF_DAY, hour)
        candidate.set(Calendar.MINUTE, minute)
        candidate.set(Calendar.SECOND, 0)
        candidate.set(Calendar.MILLISECOND, 0)
        if (candidate.timeInMillis > now &&
            (days == 0 || (1 shl ((candidate.get(Calendar.DAY_OF_WEEK) + 5) % 7)) and days != 0)
        ) {
            return candidate.timeInMillis
        }
    }
    return now + 86400000L
}
