// Stand-in: names the code gives Kotlin's reflection types (Kotlin users only).
package reflection

typealias ValueProperty = kotlin.reflect.KProperty0<Any?>
typealias CallableView = kotlin.reflect.KCallable<*>
