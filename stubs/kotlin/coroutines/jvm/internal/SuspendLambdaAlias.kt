// Stand-in: Kotlin's SuspendLambda by its own name for the code's Kotlin lambdas (the library's class is internal).
package kotlin.coroutines.jvm.internal

typealias SuspendLambda = PublicSuspendLambda
