/*
 * Passes the fraction done and a labelled usage text for copied plus delta, without updating
 * copied.
 */
package app.media

import kotlin.jvm.internal.Ref

suspend fun reportProgress(delta: Long, then: suspend (Double, String) -> Unit, copied: Ref.LongRef,
                           total: Long, word: String) {
    then((copied.element + delta).toDouble() / total, "$word ${(copied.element + delta).usage(total)}")
}
