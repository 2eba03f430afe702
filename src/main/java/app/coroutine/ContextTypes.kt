package app.coroutine

// The coroutine-context types this package implements are Kotlin's own.
typealias CoroutineContext = kotlin.coroutines.CoroutineContext
typealias CoroutineContextElement = kotlin.coroutines.CoroutineContext.Element
typealias CoroutineContextKey<E> = kotlin.coroutines.CoroutineContext.Key<E>
typealias ContinuationInterceptor = kotlin.coroutines.ContinuationInterceptor
