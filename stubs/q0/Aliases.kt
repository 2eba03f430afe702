// Stand-in: names the code gives Compose runtime types in q0 (Kotlin users only).
package q0

typealias Composable = androidx.compose.runtime.Composable
typealias DisposableEffectScope = androidx.compose.runtime.DisposableEffectScope
typealias StateHolder<T> = androidx.compose.runtime.State<T>

