// Stand-in: the code's short name for a composable lambda giving a text, as the code calls it (composer, changed flags).
package g0

typealias m_2 = (Any?, Any?) -> Any?
