// Stand-in: the short name the code gives Kotlin's LongProgression; the code reads first (d) and last (e).
package r7;

public class e_2 implements java.io.Serializable {
    public final long d;
    public final long e;

    public e_2(long first, long last) {
        this.d = first;
        this.e = last;
    }
}
