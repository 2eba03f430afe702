// Stand-in: names the code gives Kotlin's reflection types (Kotlin users only).
package reflection

// The value side of KProperty0 (a reference read by calling it): Kotlin cannot re-list KProperty0<Any?> over a Java base that names it raw.
typealias ValueProperty = () -> Any?
typealias CallableView = kotlin.reflect.KCallable<*>
