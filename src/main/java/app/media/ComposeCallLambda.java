/*
 * Keeps a bridge, title, click handler, actions and content, plus the caller's int flags, and
 * hands them all to Localizer.showChoice each time it is invoked.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import q0.Composer;
import z6.Unit;
import kotlin.jvm.functions.Function3;

// Composable lambda that delegates to Localizer.showChoice.
public final class ComposeCallLambda implements Function2 {
    public final IpodWebBridge bridge;
    public final String title;
    public final Function0 onClick;
    public final Function3<Object, Object, Object, Object> actions;
    public final y0.a_2 content;
    /**
     * Unlike the other values, changed is not passed on as is: invoke sets its lowest bit first.
     */
    public final int changed;

    public ComposeCallLambda(IpodWebBridge bridge, String title, Function0 onClick, Function3<Object, Object, Object, Object> actions, y0.a_2 content, int changed) {
        this.bridge = bridge;
        this.title = title;
        this.onClick = onClick;
        this.actions = actions;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer y = (Composer) composer;
        // Example: a stored changed of 6 becomes 6 | 1 = 7 before q0.d_2.Y receives it, while an
        // odd value such as 5 is unchanged.
        Localizer.showChoice(this.bridge, this.title, this.onClick, this.actions, this.content, y, q0.d_2.Y(this.changed | 1));
        return Unit.INSTANCE;
    }
}
