/*
 * Captures a title, message, two flags and an action, and passes them with the invoking Composer
 * to Localizer.showDialog.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import q0.Composer;
import z6.Unit;

// Composable lambda that shows the dialog through Localizer.showDialog.
public final class DialogLambda implements Function2 {
    public final String title;
    public final String message;
    public final boolean checked;
    public final boolean enabled;
    public final Function0 onAction;

    /**
     * The changed int is accepted but not kept. invoke always passes q0.d_2.Y(1).
     */
    public DialogLambda(String title, String message, boolean checked, boolean enabled, Function0 onAction, int changed) {
        this.title = title;
        this.message = message;
        this.checked = checked;
        this.enabled = enabled;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second invoke argument is unused, and a non-Composer first argument fails the cast.
        Localizer.showDialog(this.title, this.message, this.checked, this.enabled, this.onAction, (Composer) composer, q0.d_2.Y(1));
        return Unit.INSTANCE;
    }
}
