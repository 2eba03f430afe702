// Stand-in: the code's short name for Compose foundation's IndicationNodeFactory.
package t

typealias n0_2 = androidx.compose.foundation.IndicationNodeFactory
