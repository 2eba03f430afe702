// Stand-in: the short name the code gives Compose's snapshot int state (g reads it).
package q0;

public class b1_2 extends androidx.compose.runtime.SnapshotMutableIntStateImpl implements androidx.compose.runtime.MutableIntState {
    public b1_2(int value) { super(value); }

    @Override public void setValue(Integer value) { setIntValue(value); }

    public int g() { return getIntValue(); }
}
