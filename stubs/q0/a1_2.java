// Stand-in: the short name the code gives Compose's snapshot float state (g reads it).
package q0;

public class a1_2 extends androidx.compose.runtime.SnapshotMutableFloatStateImpl implements u0_2 {
    public a1_2(float value) { super(value); }

    @Override public void setValue(Float value) { setFloatValue(value); }

    public float g() { return getFloatValue(); }
}
