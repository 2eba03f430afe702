// Stand-in: names the code gives Compose runtime types in runtime (Kotlin users only).
package runtime

typealias StateHolder = androidx.compose.runtime.State<*>
