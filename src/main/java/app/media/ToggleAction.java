/*
 * Function0 that adds or removes the captured track's path in the captured a1.w_2 collection.
 */
package app.media;

import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0<Object> {
    public final int kind;
    public final boolean $isReady;
    public final a1.w_2 $ready;
    public final Track2 $item;

    public ToggleAction(boolean isReady, a1.w_2 ready, Track2 item, int kind) {
        this.kind = kind;
        this.$isReady = isReady;
        this.$ready = ready;
        this.$item = item;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and every other kind run identical code.
        switch (this.kind) {
            case 0:
                boolean selected = this.$isReady;
                Track2 track = this.$item;
                a1.w_2 paths = this.$ready;
                // The choice follows the isReady flag captured at construction, not a lookup in
                // the collection, so a given instance always does the same operation: true removes
                // the path and false adds it.
                if (selected) {
                    paths.remove(track.path);
                    break;
                } else {
                    paths.add(track.path);
                    break;
                }
            default:
                boolean selected2 = this.$isReady;
                Track2 track2 = this.$item;
                a1.w_2 paths2 = this.$ready;
                if (selected2) {
                    paths2.remove(track2.path);
                    break;
                } else {
                    paths2.add(track2.path);
                    break;
                }
        }
        return z6.n_2.a;
    }
}
