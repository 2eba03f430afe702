// Stand-in: the short name the code gives Compose's snapshot int state (g reads it).
package q0;

public class b1_2 extends androidx.compose.runtime.SnapshotMutableIntStateImpl implements v0_2 {
    @Override public void setValue(Integer value) { setIntValue(value); }

    public b1_2(int value) { super(value); }

    public int g() { return getIntValue(); }
}
