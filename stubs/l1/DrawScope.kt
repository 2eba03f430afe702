// Stand-in: the code's import name for e_2 (Compose's DrawScope).
package l1

typealias DrawScope = e_2
