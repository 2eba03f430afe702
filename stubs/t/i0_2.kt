// Stand-in: the code's short name for Compose foundation's Indication.
package t

typealias i0_2 = androidx.compose.foundation.Indication
