package u4

/** The sleep timer under the short name the shared runnable uses. */
typealias o_2 = sleep.SleepTimer
