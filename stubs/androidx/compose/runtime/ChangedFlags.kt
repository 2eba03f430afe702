// Stand-in: Compose's updateChangedFlags (internal in the runtime) as the code calls it by name; q0.d_2.Y hands on to it.
@file:JvmName("ChangedFlagsStandIn")
package androidx.compose.runtime

fun updateChangedFlags(flags: Int): Int = q0.d_2.Y(flags)
