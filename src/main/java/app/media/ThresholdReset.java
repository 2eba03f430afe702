/*
 * Ends a drag: reads the current offset from target and, when its absolute value exceeds
 * threshold, calls DragDismiss.dismiss with the scope, session and next callback. In every case
 * the offset is then set back to 0. Both modes do the same work.
 */
package app.media;

import kotlin.jvm.functions.Function0;

/** Resets the drag offset, dismissing first when the offset went past the threshold. */
public final class ThresholdReset implements Function0<Object> {
    public final int mode;
    public final n0.b4_2 session;

    public final Function0<Object> next;
    public final b8.d_2 scope;

    public final q0.u0_2 target;

    public final float threshold;

    public ThresholdReset(float threshold, q0.u0_2 target, b8.d_2 scope, n0.b4_2 session, Function0<Object> next, int mode) {
        this.mode = mode;
        this.threshold = threshold;
        this.target = target;
        this.scope = scope;
        this.session = session;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        z6.n_2 unit = z6.n_2.a;
        Function0<Object> next = this.next;
        n0.b4_2 session = this.session;
        b8.d_2 scope = this.scope;
        q0.u0_2 target = this.target;
        float threshold = this.threshold;
        switch (mode) {
            case 0:
                Object token = DragDismiss.token;
                // Example with threshold 100: an offset of -150 gives 150 > 100, so dismiss runs,
                // while an offset of exactly 100 does not.
                if (Math.abs(((q0.a1_2) target).g()) > threshold) {
                    DragDismiss.dismiss(scope, session, next);
                }
                // Runs after dismiss as well, so the offset returns to zero whether or not the
                // drag was dismissed.
                DragDismiss.setOffset(target, 0.0f);
                return unit;
            default:
                Object token2 = DragDismiss.token;
                if (Math.abs(((q0.a1_2) target).g()) > threshold) {
                    DragDismiss.dismiss(scope, session, next);
                }
                DragDismiss.setOffset(target, 0.0f);
                return unit;
        }
    }
}
