// Stand-in: the short name the code gives Kotlin's Pair (first in e, second in f).
package z6;

public class g_2 implements java.io.Serializable {
    public final Object e;
    public final Object f;

    public g_2(Object first, Object second) {
        this.e = first;
        this.f = second;
    }

    public kotlin.Pair<Object, Object> toPair() { return new kotlin.Pair<>(e, f); }
}
