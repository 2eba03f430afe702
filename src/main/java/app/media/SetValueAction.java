/*
 * Writes the NamedAction given at construction into the MutableState each time it is invoked.
 * Repeated calls store the same object and return Unit.INSTANCE.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import z6.Unit;

// Action that stores the given value in the state.
public final class SetValueAction implements Function0 {
    public final NamedAction value;
    public final MutableState state;

    public SetValueAction(NamedAction value, MutableState state) {
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(this.value);
        return Unit.INSTANCE;
    }
}
