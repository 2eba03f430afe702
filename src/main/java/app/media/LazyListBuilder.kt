/*
 * Emits lazy-list content into the scope passed to invoke and picks one of four layouts by the
 * arity field. The four-argument constructor always sets arity 3, and the five-argument one takes
 * arity from its caller. Every branch ends the same way. It computes a size, keys and types for a
 * list, wraps that list in a ListRow with a mode of its own, and passes them all to scope.W.
 */
package app.media

class LazyListBuilder : Function1<z.e_2, Unit> {
  val arity: Int
  val stateList: a1.w_2
  val list: List<*>
  val primaryColor: Long
  val secondaryColor: Long

  /**
   * Here the parameter named stateList holds the row entries and list holds the selection, and the
   * else branch of invoke reads them back in those roles.
   */
  constructor(stateList: a1.w_2, list: a1.w_2, primaryColor: Long, secondaryColor: Long) {
    arity = 3
    this.stateList = stateList
    this.list = list
    this.primaryColor = primaryColor
    this.secondaryColor = secondaryColor
  }

  constructor(list: List<*>, stateList: a1.w_2, primaryColor: Long, secondaryColor: Long, arity: Int) {
    this.arity = arity
    this.list = list
    this.stateList = stateList
    this.primaryColor = primaryColor
    this.secondaryColor = secondaryColor
  }

  override fun invoke(scope: z.e_2) {
    when(arity) {
      0 -> {
        // One header item per group, followed by the group's rows
        for(element in list) {
          val group = element as TrackGroup
          // Header keys are the header id with an h prefix, so id 42 gives "h42".
          val key = "h" + group.header.id
          val header = GroupHeader(1, group)
          z.e_2.V(scope, key, y0.a_2(-146110238, header, true), 2)
          // The group's rows are whatever o7.a_2.B returns for the header followed by group.items,
          // so size covers both.
          val rows = o7.a_2.B(group.header) + group.items
          val rowKey = ItemKey(7)
          val size = rows.size
          val keys = q0.m0_2(rowKey, rows, 17)
          val types = a3.h_2(4, rows)
          // The ListRow mode differs by branch: 3 here, 0 for arity 1, 2 for arity 2 and 1 for the
          // else branch.
          val row = ListRow(rows, stateList, primaryColor, secondaryColor, 3)
          scope.W(size, keys, types, y0.a_2(-632812321, row, true))
        }
      }
      1 -> {
        val rowKey = ItemKey(12)
        val list = list
        val size = list.size
        val keys = q0.m0_2(rowKey, list, 19)
        val types = a1.a_2(2, list)
        val row = ListRow(list, stateList, primaryColor, secondaryColor, 0)
        scope.W(size, keys, types, y0.a_2(-632812321, row, true))
      }
      2 -> {
        val rowKey = TrackKey(3)
        val list = list
        val size = list.size
        val keys = q0.m0_2(rowKey, list, 22)
        val types = a1.a_2(5, list)
        val row = ListRow(list, stateList, primaryColor, secondaryColor, 2)
        scope.W(size, keys, types, y0.a_2(-632812321, row, true))
      }
      else -> {
        // The roles are swapped back here: list is cast to the selection and stateList supplies
        // the rows that are counted and keyed.
        val selection = list as a1.w_2
        val rowKey = EntryKey(1)
        val entries = stateList
        val size = entries.size
        val keys = q0.m0_2(rowKey, entries, 20)
        val types = a1.a_2(3, entries)
        val row = ListRow(entries, selection, primaryColor, secondaryColor, 1)
        scope.W(size, keys, types, y0.a_2(-632812321, row, true))
      }
    }
  }
}
