// Stand-in: Kotlin stdlib members under the names and short names the volume code calls.
package app.media

import java.nio.charset.Charset

/** Kotlin's Charsets.ISO_8859_1. */
val Charsets.f: Charset get() = Charsets.ISO_8859_1

/** Kotlin's CharSequence.trim(). */
fun CharSequence.X0(): CharSequence = trim()

/** Kotlin's CharSequence.trimEnd(). */
fun CharSequence.Z0(): CharSequence = trimEnd()

/** Kotlin's Map.filterTo on values. */
inline fun <K, V, M : MutableMap<in K, in V>> Map<out K, V>.filterValuesTo(destination: M, predicate: (V) -> Boolean): M =
    filterTo(destination) { predicate(it.value) }

/** Kotlin's Ref.ObjectRef element under the short name d. */
var <T> kotlin.jvm.internal.Ref.ObjectRef<T>.d: T
    get() = element
    set(value) { element = value }
