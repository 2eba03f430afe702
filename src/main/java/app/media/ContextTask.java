/*
 * Deferred call that applies the stored name to the stored Context through Localizer.setLanguage
 * and returns z6.n_2.a. All three variant branches make the same call.
 */
package app.media;

import android.content.Context;
import kotlin.jvm.functions.Function0;

public final class ContextTask implements Function0<Object> {
    public final Context context;
    public final String name;
    public final int variant;

    /**
     * The constructor takes context, variant, name, an order that differs from the field
     * declarations.
     */
    public ContextTask(Context context, int variant, String name) {
        this.variant = variant;
        this.name = name;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Localizer.setLanguage(this.context, (String)this.name);
                return z6.n_2.a;
            case 1:
                Localizer.setLanguage(this.context, (String)this.name);
                return z6.n_2.a;
            default:
                Localizer.setLanguage(this.context, (String)this.name);
                return z6.n_2.a;
        }
    }
}
