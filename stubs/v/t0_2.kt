// Plain stand-in: Compose foundation's PressGestureScopeImpl (internal) under the code's short name: the pointer scope a
// press handler runs in.
package v

class t0_2(@JvmField val scope: androidx.compose.ui.input.pointer.PointerInputScope)
