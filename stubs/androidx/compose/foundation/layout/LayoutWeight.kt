// Stand-in: foundation's LayoutWeightElement (internal; what Modifier.weight makes) as the code builds it by name.
@file:JvmName("LayoutWeightStandIn")
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

fun LayoutWeightElement(weight: Float, fill: Boolean): Modifier = LayoutWeights.element(weight, fill)
