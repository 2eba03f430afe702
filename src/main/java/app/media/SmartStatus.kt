package app.media

/** Health of an iPod disk read from its SMART values (see [SmartReading.getStatus]). */
enum class SmartStatus { GOOD, WATCH, URGENT, UNKNOWN }
