package app.media

import androidx.compose.runtime.MutableState

// Kind 0: keeps only the digits of the typed text and stores them at [idx] of [sels].
// Kind 7: counts the songs exported.
// Kind 1: writes a "Downloading n/total · p%" label into the state.
class ProgressCallback private constructor(
    private val kind: Int,
    private val idx: Int,
    private val sels: List<String>,
    private val sink: Any,
) : (Any?) -> Unit {

    constructor(idx: Int, sels: List<String>, sink: MutableState<String>) : this(1, idx, sels, sink)

    constructor(onSelsChange: (List<String>) -> Unit, sels: List<String>, idx: Int) :
        this(0, idx, sels, onSelsChange)

    /** Kind 7: the export's count, kept in [exported] so the export step reports it even when cancelled. */
    constructor(items: List<*>, exported: kotlin.jvm.internal.Ref.IntRef, kind: Int) : this(kind, 0, items.map { it.toString() }, exported)

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val s = sels.toMutableList()
                s[idx] = (p as String).filter(Char::isDigit)
                @Suppress("UNCHECKED_CAST")
                (sink as (List<String>) -> Unit).invoke(s)
            }
            7 -> {
                (sink as kotlin.jvm.internal.Ref.IntRef).element = p as Int
                StatusMessages.exportingNow.value = p to sels.size
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (sink as MutableState<String>).value =
                    Strings.pick("Scarico", "Downloading", "Downloaden") + " ${idx + 1}/${sels.size} · ${p as Int}%"
            }
        }
    }
}
