// Stand-in: another short name the code gives Modifier's companion (c1.n_2; `a` is the empty Modifier).
package app.podcast

typealias n_2 = c1.n_2
