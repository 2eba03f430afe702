// Stand-in: the code's import name for i1_2 (Compose's RowScope).
package y

typealias RowScope = i1_2
