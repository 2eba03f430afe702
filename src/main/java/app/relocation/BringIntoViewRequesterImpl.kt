/*
 * Keeps the requester nodes in an array-backed list and passes the same bounds provider to each
 * one in turn through a.a_2.F.
 */
package app.relocation

class BringIntoViewRequesterImpl() {
    val requesters = s0.d_2(arrayOfNulls<RequesterModifierNode>(16))

    suspend fun propagateBringIntoView(boundsProvider: i1.d_2) {
        val requesters = requesters
        var index = 0
        // Only the first f slots of d are visited, and an empty list does nothing.
        val size = requesters.f
        if (size > 0) {
            val content = requesters.d
            do {
                val next = content[index] as RequesterModifierNode
                a.a_2.F(next, boundsProvider)
                index++
            } while (index < size)
        }
    }
}
