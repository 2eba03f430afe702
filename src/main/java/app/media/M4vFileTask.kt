/*
 * Rewrites an MP4 so its moov box comes first into a sibling file ending in .ipod.m4v, and
 * separately parses file as a program stream into a CacheEntryState, adding notes for a missing
 * end code or pictures without a time.
 */
package app.media

import java.io.File

class M4vFileTask(val kind: Int, val file: File) {
    fun runFirst(): File {
        val path = file.path + ".ipod.m4v"
        val output = File(path)
        try {
            Mp4Faststart.moveMoovToFront(file, output)
        } catch (e1: Exception) {
            output.delete()
            throw QueueException(e1.message)
        } finally {
            // The input is deleted whether or not the rewrite succeeded.
            file.delete()
        }
        return output
    }

    fun runSecond(): CacheEntryState {
        val result = CacheEntryState()
        file.inputStream().use {
            UtilsReader.parseProgramStream(it, result)
        }
        if (!result.dirty) result.entries.add("no end code")
        if (result.count != result.index) result.entries.add(
            "${result.count - result.index} pictures without a time"
        )
        return result
    }
}
