package app.media;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import z6.Unit;

/**
 * Callback per il toggle di un singolo bit in un bitmask di stato.
 * Applica XOR sul bit specificato e aggiorna lo stato.
 * Restituisce sempre Unit.a.
 */

public final class BitToggleCallback implements Function1 {
    public final int bit;
    public final MutableState state;

    public BitToggleCallback(int bit, MutableState state) {
        this.bit = bit;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        ((Boolean)value).booleanValue();
        MutableState state = this.state;
        // The shift binds tighter than XOR, so only bit `bit` flips: bits 5 with bit 1 becomes 7.
        // The incoming value must be a Boolean, though it is ignored.
        state.setValue(Localizer.getBits(state) ^ 1 << this.bit);
        return Unit.a;
    }
}
