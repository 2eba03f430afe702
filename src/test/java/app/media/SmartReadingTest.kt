/*
 * Checks how SmartReading's five readings map to a SmartStatus.
 */
package app.media

import org.junit.Assert.assertEquals
import org.junit.Test

class SmartReadingTest {
    @Test fun pendingSectorsOutrankReallocations() {
        assertEquals(SmartStatus.GOOD, SmartReading(0, 0, 3, 12000, 900).getStatus())
        assertEquals(SmartStatus.WATCH, SmartReading(4, 0, 3, 12000, 900).getStatus())
        // With the first reading at 4, a nonzero second reading raises the status from WATCH to
        // URGENT.
        assertEquals(SmartStatus.URGENT, SmartReading(4, 2, 3, 12000, 900).getStatus())
        // A null first reading gives UNKNOWN even though the second reading is 0.
        assertEquals(SmartStatus.UNKNOWN, SmartReading(null, 0, null, null, null).getStatus())
    }
}
