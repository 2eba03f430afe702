/*
 * No-argument action whose four untyped slots are cast according to variant. 0 passes them to
 * IPodConnection.ejectVolume; 1 keeps the BackupSource values that have a matching FileEntry; 2
 * completes a loading flow or calls a failure callback; 3 clears a busy flag and reports a changed
 * IpodModel; any other value either calls a callback at the last item or hands a c0.r_2 to
 * w7.e0_2.u. Every branch returns z6.n_2.a. A slot holding the wrong type fails with
 * ClassCastException.
 */
package app.media;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiTask implements Function0<Object> {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int variant;

    public MultiTask(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // Slot types for variant 0, in order: the connection, a String, the UsbManager and
                // the UsbDevice.
                IPodConnection.ejectVolume((IPodConnection) this.first, (String) this.second,
                        (UsbManager) this.third, (UsbDevice) this.fourth);
                return z6.n_2.a;
            }
            case 1: {
                Object thirdArg = this.third;         
                Object fourthArg = this.fourth;        
                Object secondArg = this.second;        
                Object firstArg = this.first;          
                // first is iterated as BackupSource keys; second must be a d.j; third holds the
                // FileEntry list; fourth receives the filtered result.
                Iterable iterable = (g7.a_2) firstArg;
                d.j itemList = (d.j) secondArg;
                State stateA = (MutableState) thirdArg;
                MutableState resultState = (MutableState) fourthArg;
                ArrayList matching = new ArrayList();
                for (Object element : iterable) {
                    BackupSource key = (BackupSource) element;
                    // The list is re-read from stateA for every key, so each key is checked
                    // against the state's current value.
                    List items = (List) stateA.getValue();
                    if (items == null || !items.isEmpty()) {
                        Iterator iterator = items.iterator();
                        while (iterator.hasNext()) {
                            // Matching is by reference: a key is kept when some entry's category
                            // is that same object. Breaking at the first hit adds each key at most
                            // once. For example, keys X and Y with entries of categories Y and Y
                            // yield just Y.
                            if (((FileEntry) iterator.next()).category == key) {
                                matching.add(element);
                                break;
                            }
                        }
                    }
                }
                // The matches go through a7.q_2.b1 before being stored. After that,
                // itemList.K(null) runs.
                resultState.setValue(a7.q_2.b1(matching));
                itemList.K(null);
                return z6.n_2.a;
            }
            case 2: {
                z6.g_2 finalPair = (z6.g_2) this.first;
                Function0<Object> onFailure = (Function0<Object>) this.second;
                MutableState loadingState = (MutableState) this.third;
                MutableState doneState = (MutableState) this.fourth;
                // A non-null z6.g_2 counts as success: loading goes false and done goes true. Null
                // calls onFailure and leaves both states unchanged.
                if (finalPair != null) {
                    loadingState.setValue(Boolean.FALSE);
                    doneState.setValue(Boolean.TRUE);
                } else {
                    onFailure.invoke();
                }
                return z6.n_2.a;
            }
            case 3: {
                IpodModel lastModel = (IpodModel) this.first;  
                IpodModel compareTo = (IpodModel) this.second; 
                Function1<Object, Object> callback = (Function1<Object, Object>) this.third;
                MutableState busyState = (MutableState) this.fourth;
                int intValue = IpodScreensKt.ZERO_INDEX;
                busyState.setValue(Boolean.FALSE);
                // The models are compared by identity. The callback fires only when they differ,
                // while busyState is cleared in both cases.
                if (lastModel != compareTo) {
                    callback.invoke(lastModel);
                }
                return z6.n_2.a;
            }
            default: {
                c0.d_2 selector = (c0.d_2) this.first;       
                List items = (List) this.second;                 
                Function0<Object> onLast = (Function0<Object>) this.third;
                b8.d_2 scope = (b8.d_2) this.fourth;
                // When selector.j() equals a7.r_2.h0(items), onLast runs. Otherwise a new c0.r_2
                // built on the selector is passed with scope to w7.e0_2.u.
                if (selector.j() == a7.r_2.h0(items)) {
                    onLast.invoke();
                } else {
                    w7.e0_2.u(scope, null, new c0.r_2(selector, null, 2), 3);
                }
                return z6.n_2.a;
            }
        }
    }
}
