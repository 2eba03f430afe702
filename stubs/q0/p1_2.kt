// Stand-in: the code's short name for Compose's BroadcastFrameClock.
package q0

typealias p1_2 = androidx.compose.runtime.BroadcastFrameClock
