// Stand-in: the code's short name for Compose's MutableInteractionSource.
package x

typealias j = androidx.compose.foundation.interaction.MutableInteractionSource
