// Stand-in: another short name the code gives Compose's Modifier (c1.q_2).
package app.podcast

typealias q_2 = c1.q_2
