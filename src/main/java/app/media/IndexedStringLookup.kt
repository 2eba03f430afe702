/*
 * Maps an index to the array string at that position.
 */
package app.media

class IndexedStringLookup(private val values: Array<String>) : (Int) -> String {
    override fun invoke(index: Int): String = values[index]
}
