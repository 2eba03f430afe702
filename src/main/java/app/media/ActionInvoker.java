/*
 * Adapts one stored callback into a two-argument function that, given a Composer as its first
 * argument, calls one of five composable screens picked by kind. The second argument is never
 * read. Each branch passes the callback, the composer and a flags value from q0.d_2.Y.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function0<Object> content;

    public ActionInvoker(Function0<Object> content, int changed, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        // Kinds 0 to 3 each select a fixed screen. Any other value, negative ones included, falls
        // to the default and calls WelcomeScreen.
        switch (kind) {
            case 0:
                // Kinds 0 and 2 pass 7 to q0.d_2.Y, while kinds 1, 3 and the default pass 1.
                int flags = q0.d_2.Y(7);
                Strings.ActionContent(this.content, composer, flags);
                return z6.n_2.a;
            case 1:
                int flags2 = q0.d_2.Y(1);
                IpodScreenKt.showBackupAdvice((kotlin.jvm.functions.Function0) this.content, composer, flags2);
                return z6.n_2.a;
            case 2:
                int flags3 = q0.d_2.Y(7);
                MediaUtils2.OpenSourceLicensesDialog(this.content, composer, flags3);
                return z6.n_2.a;
            case 3:
                int flags4 = q0.d_2.Y(1);
                IpodScreensKt.LockOverlay((kotlin.jvm.functions.Function0) this.content, composer, flags4);
                return z6.n_2.a;
            default:
                int flags5 = q0.d_2.Y(1);
                MediaUtils2.WelcomeScreen(this.content, composer, flags5);
                return z6.n_2.a;
        }
    }
}
