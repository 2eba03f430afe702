/*
 * Selection callback that takes a Boolean but ignores its value. Depending on kind, it casts
 * registry to one of five entry types. If selected was true at construction it removes that key
 * from disabledSet; otherwise it adds the key.
 */
package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionToggle implements Function1 {
    public final int kind;
    public final boolean selected;
    public final a1.w_2 disabledSet;
    public final Object registry;

    public SelectionToggle(boolean z, a1.w_2 disabledSet, Object registry, int i) {
        this.kind = i;
        this.selected = z;
        this.disabledSet = disabledSet;
        this.registry = registry;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 uses the track's path as the key; kinds 1 to 3 and any other value use the
        // registry object itself. For example, kind 0 with selected true removes track2.path. A
        // registry of the wrong type for its kind throws ClassCastException, and a null argument
        // throws before the set is touched.
        switch (kind) {
			case 0: {
				((Boolean) obj).booleanValue();
				Track2 track2 = (Track2) this.registry;
				boolean z = this.selected;
				a1.w_2 cache = this.disabledSet;
				if (z) {
					cache.remove(track2.path);
				} else {
					cache.add(track2.path);
				}
				return Unit.INSTANCE;
			}
			case 1: {
				((Boolean) obj).booleanValue();
				MediaEntry mediaEntry = (MediaEntry) this.registry;
				boolean z = this.selected;
				a1.w_2 cache = this.disabledSet;
				if (z) {
					cache.remove(mediaEntry);
				} else {
					cache.add(mediaEntry);
				}
				return Unit.INSTANCE;
			}
			case 2: {
				((Boolean) obj).booleanValue();
				ArtworkQuery artworkQuery = (ArtworkQuery) this.registry;
				boolean z = this.selected;
				a1.w_2 cache = this.disabledSet;
				if (z) {
					cache.remove(artworkQuery);
				} else {
					cache.add(artworkQuery);
				}
				return Unit.INSTANCE;
			}
			case 3: {
				((Boolean) obj).booleanValue();
				TrackInfo2 query = (TrackInfo2) this.registry;
				boolean z = this.selected;
				a1.w_2 cache = this.disabledSet;
				if (z) {
					cache.remove(query);
				} else {
					cache.add(query);
				}
				return Unit.INSTANCE;
			}
			default: {
				((Boolean) obj).booleanValue();
				TrackEntry2 event = (TrackEntry2) this.registry;
				boolean z = this.selected;
				a1.w_2 cache = this.disabledSet;
				if (z) {
					cache.remove(event);
				} else {
					cache.add(event);
				}
				return Unit.INSTANCE;
			}
		}
    }
}
