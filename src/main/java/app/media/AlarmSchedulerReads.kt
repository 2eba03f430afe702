package app.media

/** The scheduled ring time, or 0 when nothing is set. */
fun AlarmScheduler.getNextAlarmTime(): Long = nextAlarmAt()

