/*
 * Moves Android view translation data between the owner's entries and the system.
 * requestTranslations builds at most one ViewTranslationRequest per id, and
 * dispatchTranslationResponses feeds returned responses back into each entry's stored action.
 * Entries are looked up by converting each long id to Int and calling owner.c().f. An entry is
 * used only when it is a t2_2 whose a is non-null. Responses are handled from API 31 onward,
 * either inline when the caller is on the main thread or through a PostedTask posted via owner.d.
 */
package app.translation

import a6.g_2
import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import androidx.media3.common.PostedTask
import app.playlist.t2_2
import app.translation.a_2
import app.translation.d_2
import i2.h_2
import i2.q_2
import k2.f_2
import java.util.function.Consumer

object ViewTranslationHelper {

    /**
     * Reduces each response to a value through a_2.n, a_2.l and a_2.o; a null at any step, a
     * missing entry or no action under h_2.j silently skips that id. A surviving value is
     * converted with toString, wrapped in f_2 with null and 6, and passed to the action's b
     * callback.
     */
    @JvmStatic
    fun handleTranslationResponses(owner: d_2, dataList: LongSparseArray<ViewTranslationResponse>) {
        var idx = 0
        // size() is read on every pass and idx advances inside the keyAt call, so each key is
        // visited once in index order.
        while (idx < dataList.size()) {
            val id = dataList.keyAt(idx++)
            val response = dataList.get(id)
            val translated = a_2.n(response)
            if (translated != null) {
                val entry = a_2.l(translated)
                val value = entry?.let { a_2.o(it) }
                if (value != null) {
                    // toInt keeps only the low 32 bits of the long key.
                    val context = owner.c().f(id.toInt()) as t2_2?
                    if (context != null) {
                        val registry = context.a
                        if (registry != null) {
                            val propertyKey = registry.d
                            val actionKey = h_2.j
                            val action = propertyKey.d[actionKey] as i2.a_2?
                            if (action != null) {
                                @Suppress("UNCHECKED_CAST")
                                val callback = action.b as ((f_2) -> Any?)?
                                if (callback != null) {
                                    val arg = f_2(value.toString(), null, 6)
                                    callback.invoke(arg)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a builder from owner.d via d1.a_2.j and the entry's g, but sends a request to
     * consumer only when the entry has a list under q_2.u and g_2.A with a newline separator
     * returns non-null. Ids with no entry, no state or no text produce nothing.
     */
    fun requestTranslations(
        owner: d_2,
        dataList: LongArray,
        indexList: IntArray,
        consumer: Consumer<ViewTranslationRequest>
    ) {
        dataList.forEach { id ->
            val context = owner.c().f(id.toInt()) as t2_2?
            if (context != null) {
                val state = context.a
                if (state != null) {
                    androidx.media3.exoplayer.audio.a_2.n()
                    val builder = androidx.media3.exoplayer.audio.a_2.j(d1.a_2.j(owner.d), state.g)
                    val propertyKey = state.d
                    val textKey = q_2.u
                    val texts = propertyKey.d[textKey] as List<*>?
                    if (texts != null) {
                        val joinResult = g_2.A("\n", texts)
                        if (joinResult != null) {
                            val requestValue =
                                androidx.media3.exoplayer.audio.a_2.i(f_2(joinResult, null, 6))
                            androidx.media3.exoplayer.audio.a_2.w(builder, requestValue)
                            consumer.accept(a_2.m(builder))
                        }
                    }
                }
            }
        }
    }

    /**
     * Below API 31 the responses are dropped, because the android.view.translation classes exist
     * only from that level.
     */
    fun dispatchTranslationResponses(
        owner: d_2,
        responses: LongSparseArray<ViewTranslationResponse>
    ) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt < 31) {
            return
        }
        // On the main thread, responses are handled inline; otherwise a PostedTask holding owner and
        // responses is posted through owner.d.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            handleTranslationResponses(owner, responses)
            return
        }
        owner.d.post(
            PostedTask(
                owner,
                responses,
                9
            )
        )
    }
}
