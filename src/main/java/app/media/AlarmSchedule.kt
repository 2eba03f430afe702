package app.media

/**
 * First time after [now] at [hour]:[minute] on a day of [days] (bit 0 = Monday … bit 6 = Sunday,
 * 0 = any day); a mask without those bits gives one day from now.
 */
fun nextScheduledTime(hour: Int, minute: Int, days: Int, now: Long): Long = IpodSync.nextOccurrence(hour, minute, days, now)
