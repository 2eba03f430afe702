/*
 * Shows the text of a select-all toggle, "None" when the selection size equals the list size and
 * "All" otherwise. The text comes from localized, given Italian, English and Dutch.
 */
package app.media

import androidx.compose.runtime.Composer

class SelectAllButtonLambda(
  val selected: a1.w_2,
  val items: List<*>,
  val arity: Int,
) : Function3<y.i1_2, Composer, Int, Unit> {

  override fun invoke(scope: y.i1_2, composer: Composer, changed: Int) {
    when(arity) {
      0 -> {
        if((changed and 0x11) == 16 && (composer as q0.p_2).B()) {
          (composer as q0.p_2).P()
        } else {
          val english: String
          val dutch: String
          val italian: String
          // Only counts are compared, not contents. With no items and nothing selected this branch
          // shows "All", because an empty list is excluded.
          if(selected.size == items.size && !items.isEmpty()) {
            english = "None"
            dutch = "Geen"
            italian = "Nessuno"
          } else {
            english = "All"
            dutch = "Alles"
            italian = "Tutti"
          }
          n0.h5_2.b(localized(italian, english, dutch), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer,
            0, 3072, 122878)
        }
      }
      else -> {
        if((changed and 0x11) == 16 && (composer as q0.p_2).B()) {
          (composer as q0.p_2).P()
        } else {
          val english: String
          val dutch: String
          val italian: String
          // Unlike arity 0, equal sizes alone suffice here, so an empty list with an empty
          // selection shows "None".
          if(selected.size == items.size) {
            english = "None"
            dutch = "Geen"
            italian = "Nessuno"
          } else {
            english = "All"
            dutch = "Alles"
            italian = "Tutti"
          }
          n0.h5_2.b(localized(italian, english, dutch), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
            0, 0, 131070)
        }
      }
    }
  }
}
