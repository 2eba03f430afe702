/*
 * Renders one of two composable bodies chosen by arity. The second constructor sets arity 0 for a
 * dropdown menu: its content is the option callback and its state is the expanded flag. The first
 * constructor sets arity 1 for a status label: its content is the text and its state is an
 * AccessMode. invoke casts the untyped content and state fields back to these types, so each value
 * must match the constructor that set it.
 */
package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class MenuContentLambda : Function3<Any?, Composer, Int, Unit> {
  val arity: Int
  val content: Any?
  val enabled: Boolean
  val onClick: Function0<*>?
  val state: Any?

  constructor(content: String?, enabled: Boolean, onClick: Function0<*>?, state: AccessMode?) {
    arity = 1
    this.content = content
    this.enabled = enabled
    this.onClick = onClick
    this.state = state
  }

  constructor(enabled: Boolean, content: Function2<*, *, *>, onClick: Function0<*>?, state: MutableState<Any?>) {
    arity = 0
    this.enabled = enabled
    this.content = content
    this.onClick = onClick
    this.state = state
  }

  override fun invoke(scope: Any?, composer: Composer, changed: Int) {
    if(arity == 0) {
      // Dropdown menu entries: one item per option, then an optional action item
      val expanded = state as MutableState<Any?>
      val onSelect = content as Function2<*, *, *>
      // When this bit test on changed matches and c.B() returns true, no items are emitted and
      // c.P() is called instead.
      if((changed and 0x11) == 16 && (composer as q0.p_2).B()) {
        (composer as q0.p_2).P()
      } else {
        val c = composer as q0.p_2
        c.U(2049396453)
        val empty = q0.l_2.a
        // Option items appear only when enabled is false, while the action item below depends only
        // on onClick being non-null.
        if(!enabled) {
          for(option in MenuOptions.items) {
            val label = y0.b_2.b(1940139606, MenuOptionText(option, 2), c)
            c.U(2049407760)
            val changedKeys = c.f(onSelect) or c.f(option)
            var it = c.K()
            // The click lambda from c.K() is reused unless c.f reports a change for onSelect or
            // option, or the slot still holds the q0.l_2.a sentinel. In those cases a new
            // MenuOptionClick is stored with c.e0.
            if(changedKeys || it === empty) {
              it = MenuOptionClick(onSelect, option, expanded, 1)
              c.e0(it)
            }
            c.p(false)
            n0.m_2.b(label, it as Function0<*>, null, y0.b_2.b(1883576051, MenuOptionText(option, 3), c), null, false, null,
              null, c, 3078, 500)
          }
        }
        c.p(false)
        val onClick = onClick
        if(onClick != null) {
          n0.o1_2.d(null, 0.0f, 0L, c, 0, 7)
          val label = MenuComposables.actionLabel
          c.U(376321018)
          val changedAction = c.f(onClick)
          var it = c.K()
          // The action's click lambda follows the same caching rule, keyed only on onClick.
          if(changedAction || it === empty) {
            it = MenuActionClick(onClick, expanded, 1)
            c.e0(it)
          }
          c.p(false)
          n0.m_2.b(label, it as Function0<*>, null, null, null, false, null, null, c, 6, 508)
        }
      }
      return
    } else {
      // Status label that keeps showing the last non-null text
      val c = composer as q0.p_2
      c.U(1050531977)
      var obj = c.K()
      // The label state is created only the first time and kept across calls, so a later null
      // content leaves the earlier text showing.
      if(obj === q0.l_2.a) {
        obj = q0.d_2.K("", q0.q0_2.i)
        c.e0(obj)
      }
      val label = obj as MutableState<Any?>
      c.p(false)
      val content = content as String?
      if(content != null) {
        label.value = content
      }
      val value = label.value as String
      val color = j1.u_2.e
      val size = y5.a_2.z(12)
      val fontWeight = p2.l_2.i
      // The clickable flag given to the modifier is the inverse of enabled.
      val clickable = !enabled
      val onClick = onClick
      val modifier = androidx.compose.foundation.a_2.e(c1.n_2.a, clickable, null, onClick, 6)
      // CHOOSE and ALLOW use Colors.highlight. Any other mode, including null, uses a fixed packed
      // color.
      val mode = state as AccessMode?
      val background = if(mode != AccessMode.CHOOSE && mode != AccessMode.ALLOW) j1.p0_2.d(4285427315L) else Colors.highlight
      n0.h5_2.b(value,
        androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.a_2.a(modifier, background, f0.e_2.a(12)), 10, 5),
        color, size, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, c, 200064, 0, 131024)
    }
  }
}
