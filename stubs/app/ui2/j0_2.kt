// Stand-in: Compose foundation's HandleState (internal): which selection handles a text field shows.
package app.ui2

enum class j0_2 { None, Selection, Cursor }
