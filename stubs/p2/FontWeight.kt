// Stand-in: the code's import name for l_2, the FontWeight constants.
package p2

typealias FontWeight = l_2
