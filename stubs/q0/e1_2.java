// Stand-in: the short name the code gives Compose's snapshot mutable state (mutableStateOf's result).
package q0;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.SnapshotMutationPolicy;

@SuppressWarnings({"unchecked", "rawtypes"})
public class e1_2 extends SnapshotMutableStateImpl implements MutableState {
    public e1_2(Object value, SnapshotMutationPolicy policy) { super(value, policy); }
}
