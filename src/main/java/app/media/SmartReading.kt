/*
 * Holds five optional disk health counters and grades them: any pending sectors is URGENT, else
 * any reallocations is WATCH, GOOD only when both are known zeros, otherwise UNKNOWN.
 */
package app.media

data class SmartReading(
    val reallocs: Int?,
    val pendingSectors: Int?,
    val retracts: Int?,
    val powerOnHours: Int?,
    val startStops: Int?
) {
    companion object {
        val attributeNames = listOf("Reallocs", "Pending Sectors", "Retracts", "PowerOn Hours", "Start/Stops")
    }

    fun getStatus(): SmartStatus {
        if ((pendingSectors ?: 0) > 0) {
            return SmartStatus.URGENT
        }
        if ((reallocs ?: 0) > 0) {
            return SmartStatus.WATCH
        }
        return if (reallocs == 0 && pendingSectors == 0) SmartStatus.GOOD else SmartStatus.UNKNOWN
    }
}
