// Stand-in: the short name the code gives Kotlin's Function4, whose invoke the code names a.
package m7;

public interface g_2<P1, P2, P3, P4, R> extends kotlin.jvm.functions.Function4<P1, P2, P3, P4, R> {
    R a(P1 p1, P2 p2, P3 p3, P4 p4);

    @Override default R invoke(P1 p1, P2 p2, P3 p3, P4 p4) { return a(p1, p2, p3, p4); }
}
