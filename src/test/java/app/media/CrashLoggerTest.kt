/*
 * Checks that CrashLogger writes an uncaught exception to its log file and then passes it to the
 * next handler.
 */
package app.media

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CrashLoggerTest {
    @Test fun crashIsLoggedThenHandedOn() {
        val log = File.createTempFile("last-crash", ".txt").apply { deleteOnExit() }
        var handedOn: Throwable? = null
        val error = IllegalStateException("boom")
        // The lambda stands in for the next handler, recording what it receives so that the
        // hand-on can be asserted.
        CrashLogger(log) { _, e -> handedOn = e }.uncaughtException(Thread("player"), error)
        val lines = log.readLines()
        // The log's lines are, in order, a positive number, the thread's name and a line naming
        // the exception's class and message.
        assertTrue(lines[0].toLong() > 0)
        assertEquals("player", lines[1])
        assertTrue(lines[2].contains("IllegalStateException: boom"))
        assertEquals(error, handedOn)
    }
}
