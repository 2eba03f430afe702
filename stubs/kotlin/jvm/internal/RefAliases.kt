// Stand-in: the short names the code gives Kotlin's Ref holders captured by lambdas (Kotlin users only); x_2 is ObjectRef.
package kotlin.jvm.internal

typealias s_2 = Ref.BooleanRef
typealias v_2 = Ref.IntRef
typealias w_2 = Ref.LongRef
typealias x_2 = Ref.ObjectRef<Any?>

/** A new ObjectRef; kind is R8's merged-class id. */
@Suppress("UNUSED_PARAMETER")
fun x_2(kind: Int): x_2 = Ref.ObjectRef()

/** A new IntRef; kind is R8's merged-class id. */
@Suppress("UNUSED_PARAMETER")
fun v_2(kind: Int): v_2 = Ref.IntRef()
