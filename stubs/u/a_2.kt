// Stand-in: the code's short name for the column scope a context menu's items are drawn in.
package u

typealias a_2 = androidx.compose.foundation.layout.ColumnScope
