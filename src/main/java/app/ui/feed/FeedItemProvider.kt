/*
 * Supplies a layout with item keys, content types and composed content, taking them from the
 * ItemList with KeyMapper consulted first for keys and used alone for key-to-index lookup.
 * ItemContent composes one item inside a restart group and wraps its body in a pinnable item tied
 * to the owner's pinnedItems.
 */
package app.ui.feed

import app.internal.misc.KeyMapper
import lambdas.ComposableLambdas
import layout.FeedItemSource
import pinning.PinnableItems
import runtime.Composer
import runtime.ComposerImpl

class FeedItemProvider(
    val owner: ScreenModel,
    val items: ItemList,
    val keyMapping: KeyMapper
) : FeedItemSource {
    override fun indexOf(key: Any): Int = keyMapping.getIndex(key)

    override fun getItemCount(): Int = items.getIntervals().size

    override fun getContentType(index: Int): Any? = items.getContentType(index)

    /**
     * A null from keyMapping falls back to the list's own key for that index.
     */
    override fun getKey(index: Int): Any = keyMapping.getKey(index) ?: items.getKey(index)

    override fun ItemContent(index: Int, key: Any, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(1493551140)
        // Bit flags recording which arguments changed since the last composition
        val dirty = (if (composerImpl.changed(index)) 4 else 2) or changed or
            (if (composerImpl.changed(key)) 32 else 16) or
            (if (composerImpl.changedInstance(this)) 256 else 128)
        // Equals 146 (2+16+128) only when index, key and this are all unchanged and the 1 bit is
        // clear; even then the body is skipped only while the composer is skipping.
        if ((dirty and 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            PinnableItems.pinnableItem(
                key,
                index,
                owner.pinnedItems,
                ComposableLambdas.remember(726189336, ItemContentBody(this, index, 0), composerImpl),
                composerImpl,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.updateScope = ItemContentRestart(this, index, key, changed, 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FeedItemProvider) {
            return false
        }
        // Only items decides equality, with hashCode to match; owner and keyMapping are ignored.
        return items == other.items
    }

    override fun hashCode(): Int = items.hashCode()
}
