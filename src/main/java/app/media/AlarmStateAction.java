/*
 * Callback that updates a toggle state and then starts processing through
 * IpodScreenKt.startProcessingWithDefaults, passing the same captured host, states, connection,
 * context and holder each time. The kind chosen at construction picks the branch in invoke. Kinds
 * 0 and 1 and every unlisted value set the toggle to false, while kind 2 treats the toggle as a
 * counter and may skip processing. Otherwise the branches differ only in the trailing integer they
 * pass and, in the default branch, in one extra argument read from the holder.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import android.content.Context;
import kotlin.jvm.functions.Function0;

public final class AlarmStateAction implements Function0<Object> {
    public final IpodWebBridge host;
    /**
     * Kind 2 reads this as a Number, so there it must hold a non-null number or invoke throws;
     * every other kind only overwrites it with false.
     */
    public final MutableState toggleState;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final IPodConnection connection;
    public final Context context;
    public final a1.w_2 holder;
    public final MutableState seventhState;
    public final MutableState eighthState;
    public final MutableState ninthState;
    public final MutableState tenthState;
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own cases, and any other value,
     * including the 3 set by the shorter constructor, takes the default.
     */
    public final int kind;

    public AlarmStateAction(int kind, a1.w_2 holder, Context context, MutableState toggleState, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, MutableState seventhState, MutableState eighthState, MutableState ninthState, MutableState tenthState, IPodConnection connection, IpodWebBridge host) {
        this.kind = kind;
        this.toggleState = toggleState;
        this.host = host;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.connection = connection;
        this.context = context;
        this.holder = holder;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.tenthState = tenthState;
    }

    /**
     * Same as the first constructor with kind fixed to 3, so invoke always takes the default
     * branch.
     */
    public AlarmStateAction(a1.w_2 holder, Context context, MutableState toggleState, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, MutableState seventhState, MutableState eighthState, MutableState ninthState, MutableState tenthState, IPodConnection connection, IpodWebBridge host) {
        this.kind = 3;
        this.holder = holder;
        this.toggleState = toggleState;
        this.host = host;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.connection = connection;
        this.context = context;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.tenthState = tenthState;
    }

    @Override
    public final Object invoke() {
        z6.n_2 unit = z6.n_2.a;
        MutableState mutableState = this.toggleState;
        switch (this.kind) {
            case 0: {
                u7.i_2 tag = IpodScreenKt.leadingPunctuation;
                mutableState.setValue(Boolean.FALSE);
                // The eight nulls fill the optional trailing parameters, and the final integer is
                // the only argument that differs between kinds 0, 1 and 2.
                IpodScreenKt.startProcessingWithDefaults(this.host, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.connection, this.context, this.holder, this.seventhState, this.eighthState, this.ninthState, this.tenthState, null, null, null, null, null, null, null, null, 27246592);
                return unit;
            }
            case 1: {
                u7.i_2 tag = IpodScreenKt.leadingPunctuation;
                mutableState.setValue(Boolean.FALSE);
                IpodScreenKt.startProcessingWithDefaults(this.host, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.connection, this.context, this.holder, this.seventhState, this.eighthState, this.ninthState, this.tenthState, null, null, null, null, null, null, null, null, 31440896);
                return unit;
            }
            case 2: {
                u7.i_2 tag = IpodScreenKt.leadingPunctuation;
                // Example: a toggle of 1 becomes 2 and nothing starts; a toggle of 0 or 2 becomes
                // 0 and processing starts. So from 1 it takes two invokes to start.
                if (((Number) mutableState.getValue()).intValue() == 1) {
                    mutableState.setValue(2);
                } else {
                    mutableState.setValue(0);
                    IpodScreenKt.startProcessingWithDefaults(this.host, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.connection, this.context, this.holder, this.seventhState, this.eighthState, this.ninthState, this.tenthState, null, null, null, null, null, null, null, null, 25149440);
                }
                return unit;
            }
            default: {
                u7.i_2 tag = IpodScreenKt.leadingPunctuation;
                mutableState.setValue(Boolean.FALSE);
                // Read on each invoke rather than captured at construction. It is then passed as
                // the second of the eight trailing arguments, which the other branches leave null.
                u0.b_2 localConfig = this.holder.e().c;
                IpodScreenKt.startProcessingWithDefaults(this.host, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.connection, this.context, this.holder, this.seventhState, this.eighthState, this.ninthState, this.tenthState, null, localConfig, null, null, null, null, null, null, 33505280);
                return unit;
            }
        }
    }
}
