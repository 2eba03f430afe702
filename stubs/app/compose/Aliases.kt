// Stand-in: names the code gives Compose runtime types in app.compose.
package app.compose

typealias ComposableLambda = y0.a_2
typealias MutableState2<T> = androidx.compose.runtime.MutableState<T>
