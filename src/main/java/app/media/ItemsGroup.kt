/*
 * Holds an optional title and a list of menu items, with equality and hashing based on both
 * fields.
 */
package app.media

internal class ItemsGroup(val title: String?, val items: List<MenuItem>) : ViewOwner() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemsGroup) return false
        if (items != other.items) return false
        if (title != other.title) return false
        return true
    }

    /**
     * Items are weighted by 31 and a null title adds 0, so groups that equals treats as equal also
     * get equal hashes.
     */
    override fun hashCode(): Int = items.hashCode() * 31 + (title?.hashCode() ?: 0)

    override fun toString(): String = "Items(items=$items, title=$title)"
}
