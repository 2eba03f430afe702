// Stand-in: the code's short name for Compose's persistent (immutable) list, a snapshot of a state list's contents.
package u0

class b_2(items: List<Any?>) : List<Any?> by items.toList()
