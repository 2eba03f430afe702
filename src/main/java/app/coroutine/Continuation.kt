package app.coroutine

/** Kotlin's Continuation under this package's name, so Java continuation classes can name it. */
interface Continuation<in T> : kotlin.coroutines.Continuation<T>
