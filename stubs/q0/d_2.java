// Stand-in: the short name the code gives Compose's runtime helpers: K mutableStateOf, Q rememberUpdatedState,
// U Updater.set, V snapshotFlow, Y updateChangedFlags.
package q0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class d_2 {
    private d_2() {}

    public static e1_2 K(Object value, q0_2 policy) { return new e1_2(value, policy.policy); }

    public static MutableState Q(Object value, Composer composer) {
        Object state = composer.rememberedValue();
        if (state == Composer.Companion.getEmpty()) {
            state = K(value, q0_2.i);
            composer.updateRememberedValue(state);
        }
        ((MutableState) state).setValue(value);
        return (MutableState) state;
    }

    /** Updater.set: writes value into the node through block when inserting or when value changed. */
    public static void U(Object value, Function2 block, Composer composer) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    public static FlowRef V(Function0 block) { return new FlowRef(SnapshotStateKt.snapshotFlow(block)); }

    /** The snapshot flow, collected with the caller's continuation (typed d7.d_2 so that Kotlin calls it directly). */
    public static final class FlowRef {
        public final Flow flow;

        FlowRef(Flow flow) { this.flow = flow; }

        public Object collect(kotlinx.coroutines.flow.FlowCollector collector, d7.d_2 continuation) { return flow.collect(collector, continuation); }
    }

    public static int Y(int flags) { return RecomposeScopeImplKt.updateChangedFlags(flags); }
}
