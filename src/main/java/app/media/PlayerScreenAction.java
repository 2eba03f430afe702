/*
 * Click action that captures 25 values and forwards them to IpodScreenKt.runScreenAction, then
 * returns z6.n_2.a. It holds no logic of its own. The lists, states and objects are stored as
 * references, so the call receives the same instances the caller passed in, including any changes
 * made to them after construction. The MutableState parameters are passed as the state holders
 * themselves, not as the values they held at construction.
 */
package app.media;

import android.content.Context;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlayerScreenAction implements Function0<Object> {
    /**
     * Every field is final and set once in the constructor; invoke reads all of them and passes
     * them on unchanged.
     */
    public final a1.w_2 navigator;
    public final Context context;
    public final String title;
    public final List items;
    public final List playlist;
    public final List filters;
    public final List history;
    public final List favorites;
    public final List tags;
    public final Function1<Object, Object> onSelect;
    public final IpodWebBridge settings;
    public final IPodConnection resources;
    public final androidx.compose.runtime.MutableState stateA;
    public final androidx.compose.runtime.MutableState stateB;
    public final androidx.compose.runtime.MutableState stateC;
    public final androidx.compose.runtime.MutableState flag;
    public final androidx.compose.runtime.MutableState stateE;
    public final androidx.compose.runtime.MutableState stateF;
    public final androidx.compose.runtime.MutableState valueState;
    public final androidx.compose.runtime.MutableState stateH;
    public final androidx.compose.runtime.MutableState stateI;
    public final androidx.compose.runtime.MutableState stateJ;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;

    /**
     * The arguments reach runScreenAction in this same order. Many parameters share the types
     * MutableState, List or boolean, so swapping two of them would still compile but pass the wrong
     * value.
     */
    public PlayerScreenAction(a1.w_2 navigator, Context activity, String title, List items, List playlist, List filters, List history, List favorites, List tags, Function1<Object, Object> onSelect, androidx.compose.runtime.MutableState stateA, androidx.compose.runtime.MutableState stateB, androidx.compose.runtime.MutableState stateC, androidx.compose.runtime.MutableState flag, androidx.compose.runtime.MutableState stateE, androidx.compose.runtime.MutableState stateF, androidx.compose.runtime.MutableState valueState, androidx.compose.runtime.MutableState stateH, androidx.compose.runtime.MutableState stateI, androidx.compose.runtime.MutableState stateJ, IPodConnection resources, IpodWebBridge settings, boolean flagA, boolean flagB, boolean flagC) {
        // The assignments run in a different order from the parameters, but each field takes the
        // parameter of the same name, except activity, which is stored in context.
        this.items = items;
        this.playlist = playlist;
        this.title = title;
        this.filters = filters;
        this.history = history;
        this.favorites = favorites;
        this.onSelect = onSelect;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.tags = tags;
        this.settings = settings;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.flag = flag;
        this.stateE = stateE;
        this.stateF = stateF;
        this.resources = resources;
        this.context = activity;
        this.navigator = navigator;
        this.valueState = valueState;
        this.stateH = stateH;
        this.stateI = stateI;
        this.stateJ = stateJ;
    }

    @Override
    public final Object invoke() {
        // The argument order here must match runScreenAction's signature. resources comes before
        // settings, and the three booleans come last.
        IpodScreenKt.runScreenAction(this.navigator, this.context, this.title, this.items, this.playlist, this.filters, this.history, this.favorites, this.tags, this.onSelect, this.stateA, this.stateB, this.stateC, this.flag, this.stateE, this.stateF, this.valueState, this.stateH, this.stateI, this.stateJ, this.resources, this.settings, this.flagA, this.flagB, this.flagC);
        return z6.n_2.a;
    }
}
