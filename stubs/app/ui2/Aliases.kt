// Stand-in: the Kotlin lambda base class under the name the app.ui2 callbacks use without importing it.
package app.ui2

typealias Lambda<R> = kotlin.jvm.internal.Lambda<R>
