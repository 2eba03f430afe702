// Stand-in: the short name the code gives foundation's drop target of a reorderable list (an internal of the
// library); the drag branch only hands it on.
package a3

class q_2
