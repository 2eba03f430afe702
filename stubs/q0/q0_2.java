// Stand-in: the short name the code gives Compose's structural equality policy (i) and the composer's
// empty-slot marker (q0.l_2.a), one class in the code.
package q0;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

public final class q0_2 implements SnapshotMutationPolicy<Object> {
    public static final q0_2 i = new q0_2(SnapshotStateKt.structuralEqualityPolicy());
    final SnapshotMutationPolicy<Object> policy;

    q0_2(SnapshotMutationPolicy<Object> policy) { this.policy = policy; }

    /** Drops a recomposer's info from the running set (Compose's own list; the stand-in recomposer keeps none). */
    public static void b(Object info) { q1_2.remove(info); }

    @Override public boolean equivalent(Object a, Object b) { return policy.equivalent(a, b); }
    @Override public Object merge(Object previous, Object current, Object applied) { return policy.merge(previous, current, applied); }
    @Override public String toString() { return policy == null ? "Empty" : policy.toString(); }
}
