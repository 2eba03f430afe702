// Stand-in: Compose's MutableState under the name VideoFrameExtractor gives it.
package app.translation

typealias StateUpdater<T> = androidx.compose.runtime.MutableState<T>
