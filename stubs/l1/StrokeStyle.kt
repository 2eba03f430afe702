// Stand-in: the code's import name for i_2 (Compose's Stroke).
package l1

typealias StrokeStyle = i_2
