package app.internal.misc

import java.security.MessageDigest

/** Hex digests of text. */
object HashUtils {
    /** SHA-256 of the UTF-8 text, as 64 lower-case hex chars. */
    fun digest(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
