/*
 * Crash handler that joins a timestamp, the thread name and a trimmed stack trace into one text,
 * passes it with logFile to k7.j.g0, then hands the error to any previously installed handler.
 */
package app.media

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

internal class CrashLogger(
    val logFile: File,
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        // Failures while writing the log are ignored so the previous handler still runs
        runCatching {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            error.printStackTrace(printWriter)
            printWriter.flush()
            // Keeps only the first 50 lines to bound the logged text.
            val stackTrace = stringWriter.toString().lineSequence().take(50).joinToString("\n")
            k7.j.g0(logFile, "${System.currentTimeMillis()}\n${thread.name}\n$stackTrace")
        }
        defaultHandler?.uncaughtException(thread, error)
    }
}
