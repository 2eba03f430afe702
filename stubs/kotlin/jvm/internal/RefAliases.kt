// Stand-in: the short names the code gives Kotlin's Ref holders captured by lambdas (Kotlin users only).
package kotlin.jvm.internal

typealias s_2 = Ref.BooleanRef
typealias v_2 = Ref.IntRef
typealias w_2 = Ref.LongRef
