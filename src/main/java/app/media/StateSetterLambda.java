/*
 * Two-argument callback that writes into one captured MutableState, with $id choosing the form. Id
 * 0 stores a z6.g_2 built from both Integer arguments; any other id stores only the first Integer.
 */
package app.media;

import kotlin.jvm.functions.Function2;

public final class StateSetterLambda implements Function2<Object, Object, Object> {
    public final int $id;
    public final androidx.compose.runtime.MutableState $state;

    public StateSetterLambda(int id, androidx.compose.runtime.MutableState state) {
        this.$id = id;
        this.$state = state;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int intValue = ((Integer) first).intValue();
        z6.n_2 unit = z6.n_2.a;
        androidx.compose.runtime.MutableState mutableState2 = this.$state;
        switch (this.$id) {
            case 0:
                // Example: with id 0, invoke(3, 7) sets the state to z6.g_2(3, 7). A second
                // argument that is not an Integer throws ClassCastException here, before anything
                // is stored.
                int b = ((Integer) second).intValue();
                mutableState2.setValue(new z6.g_2(Integer.valueOf(intValue), Integer.valueOf(b)));
                return unit;
            default:
                String text = (String) second;
                u7.i_2 pattern = TextDefaults.value;
                mutableState2.setValue(Integer.valueOf(intValue));
                return unit;
        }
    }
}
