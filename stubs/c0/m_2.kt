// Stand-in: the short name the code gives foundation's drag source of a reorderable list (an internal of the
// library); the drag branch only hands it on.
package c0

class m_2
