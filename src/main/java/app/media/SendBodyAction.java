/*
 * Callback that clears the depart flag and then calls onDepart with the trip's id and the string
 * body. Kind 0 clears the flag through IpodSheetContent.assignBoolState, while any other kind sets
 * the state to false directly. Both then make the same onDepart call.
 */
package app.media;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SendBodyAction implements Function0 {
    public final int kind;
    public final MutableState $departBoolState$delegate;
    public final Function2 $onDepart;
    public final Trip $trip;

    public SendBodyAction(Function2 onDepart, Trip trip, MutableState departBoolState, int kind) {
        this.kind = kind;
        this.$onDepart = onDepart;
        this.$trip = trip;
        this.$departBoolState$delegate = departBoolState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The flag is reset before onDepart runs, so code reached from that call already
                // sees false.
                IpodSheetContent.assignBoolState(this.$departBoolState$delegate, false);
                this.$onDepart.invoke(this.$trip.id, "body");
                return Unit.INSTANCE;
            default:
                this.$departBoolState$delegate.setValue(Boolean.FALSE);
                this.$onDepart.invoke(this.$trip.id, "body");
                return Unit.INSTANCE;
        }
    }
}
