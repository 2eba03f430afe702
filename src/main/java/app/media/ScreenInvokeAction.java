/*
 * Two-argument callback that repeats one Localizer.ActionRow call with the stored host, texts,
 * click handler and mode, taking the Composer from its first argument.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenInvokeAction implements Function2<Object, Object, Object> {
    public final IpodWebBridge host;
    public final String title;
    public final String subtitle;
    public final Function0<Object> onClick;
    public final int flags;
    public final int mode;

    public ScreenInvokeAction(
            IpodWebBridge host,
            String title,
            String subtitle,
            Function0<Object> onClick,
            int flags,
            int mode
    ) {
        this.host = host;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both casts throw if the arguments have the wrong types. The unboxed value below is
        // discarded and throws on a null changedArg.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();

        // Bit 0 of flags is forced on before q0.d_2.Y, so 4 becomes 5 and 5 stays 5.
        Localizer.ActionRow(host, title, subtitle, onClick, composer, q0.d_2.Y(flags | 1), this.mode);

        return z6.n_2.a;
    }
}
