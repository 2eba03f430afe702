// Stand-in: Compose's BringIntoViewResponderNode (internal to Compose) under the code's short name: a node with its responder.
package d0

open class g_2(val responder: androidx.compose.foundation.relocation.BringIntoViewResponder) : androidx.compose.ui.Modifier.Node()
