/*
 * Passes a label and a long value, with the invoking Composer, to Localizer.showProgress.
 */
package app.media;

import kotlin.jvm.functions.Function2;
import q0.Composer;
import z6.Unit;

// Composable lambda that calls Localizer.showProgress.
public final class ProgressLambda implements Function2 {
    public final String label;
    public final long value;

    /**
     * changed is not kept. invoke always uses q0.d_2.Y(49).
     */
    public ProgressLambda(int changed, String label, long value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer y = (Composer) composer;
        Localizer.showProgress(this.label, this.value, y, q0.d_2.Y(49));
        return Unit.INSTANCE;
    }
}
