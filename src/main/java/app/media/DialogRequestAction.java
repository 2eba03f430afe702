/*
 * Composable text element that shows its string through one of three UI helpers. Mode 0 renders it
 * as a dialog message, mode 1 as a heading, and any other mode as a caption. Each branch passes
 * the flag from q0.d_2.Y(1) and returns z6.n_2.a.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class DialogRequestAction implements Function2<Object, Object, Object> {
    public final int mode;
    public final String text;

    public DialogRequestAction(String text, int changedFlags, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int currentMode = this.mode;
        Composer composer = (Composer) composerArg;
        switch (currentMode) {
            case 0: {
                // Every branch computes the flag the same way, so only the helper called differs
                // between modes.
                int flags = q0.d_2.Y(1);
                DialogContent.message(this.text, composer, flags);
                break;
            }
            case 1: {
                int flags = q0.d_2.Y(1);
                UiText.heading(this.text, composer, flags);
                break;
            }
            default: {
                int flags = q0.d_2.Y(1);
                UiText.caption(this.text, composer, flags);
                break;
            }
        }
        return z6.n_2.a;
    }
}
