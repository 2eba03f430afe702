// Plain stand-in: a composition the recomposer knows, as its start-up reads it (q: invalidate all of it).
package q0

interface t_2 {
    fun q()
}
