// Stand-in helpers for b_2's scroll members: rememberScrollState in the code's composer, Modifier.verticalScroll.
@file:JvmName("ScrollHelpers")
package android.support.v4.media

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import c1.composeValue
import c1.mod
import c1.q
import c1.q_2

fun rememberScroll(composer: Composer): ScrollState = composeValue(composer) { rememberScrollState() }

fun verticalScroll(modifier: Any?, state: ScrollState): q_2 = mod(modifier).verticalScroll(state).q()
