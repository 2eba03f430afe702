// Stand-in: the name the code gives Compose's MutableState in app.state.
package app.state

typealias MutableState2<T> = androidx.compose.runtime.MutableState<T>
