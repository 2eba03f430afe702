// Stand-in: the code's short name for Compose's BringIntoViewRequester (a(rect, continuation): bringIntoView).
package d0

typealias c_2 = androidx.compose.foundation.relocation.BringIntoViewRequester
