package app.coroutine

// The coroutine-context types this package implements are Kotlin's own.
typealias CoroutineContext = kotlin.coroutines.CoroutineContext
typealias CoroutineContextElement = kotlin.coroutines.CoroutineContext.Element
typealias CoroutineContextKey<E> = kotlin.coroutines.CoroutineContext.Key<E>

/** Kotlin's ContinuationInterceptor key, under this package's name. */
object ContinuationInterceptor {
    @JvmField val Key = kotlin.coroutines.ContinuationInterceptor.Key
}
