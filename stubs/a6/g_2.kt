// Stand-in: one short-named class holding library helpers the code calls: f Compose's Rect(offset, size),
// d Compose's Image(bitmap), l foundation's awaitEachGesture or detectVerticalDragGestures with v.y_2's callbacks,
// s Kotlin's compareValues, x Kotlin's InputStream.copyTo, A joinToString; R8 merged emoji2's
// MetadataRepoLoaderCallback (P loaded, O failed) into the same name.
package a6

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import c1.compose
import c1.mod
import c1.toOffset
import c1.toSize
import java.io.InputStream
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import java.io.OutputStream

abstract class g_2 : s3.p_2.Callback {
    companion object {
        @JvmStatic fun f(offset: Long, size: Long): Rect = Rect(offset.toOffset(), size.toSize())

        @JvmStatic fun d(bitmap: ImageBitmap, modifier: Any?, composer: Composer) =
            compose(composer) { Image(bitmap, null, mod(modifier)) }

        @JvmStatic fun A(separator: String, items: List<*>): String = items.joinToString(separator)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun l(scope: androidx.compose.ui.input.pointer.PointerInputScope, drag: v.y_2, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
            suspend {
                scope.detectVerticalDragGestures(
                    onDragStart = { (drag.onDragStart as ((Any?) -> Any?)?)?.invoke(it) },
                    onDragEnd = { (drag.onDragEnd as (() -> Any?)?)?.invoke() },
                    onDragCancel = { (drag.onDragCancel as (() -> Any?)?)?.invoke() },
                ) { change, amount -> (drag.onDrag as ((Any?, Any?) -> Any?)?)?.invoke(change, amount) }
            }.startCoroutineUninterceptedOrReturn(continuation)

        @JvmStatic fun s(a: Double, b: Double): Int = compareValues(a, b)

        /** awaitEachGesture with [block]'s gesture body on [scope], called with the caller's continuation. */
        @JvmStatic fun l(scope: androidx.compose.ui.input.pointer.PointerInputScope, block: v.r1_2, completion: kotlin.coroutines.Continuation<Any?>): Any? =
            suspend { scope.awaitEachGesture(block.body) }.startCoroutineUninterceptedOrReturn(completion)

        @JvmStatic fun x(input: InputStream, output: OutputStream, bufferSize: Int): Long = input.copyTo(output, bufferSize)
    }
}
