// Stand-in: the short name the code gives Kotlin's Function5, whose invoke the code names b.
package m7;

public interface h_2 extends kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {
    Object b(Object p1, Object p2, Object p3, Object p4, Object p5);

    @Override default Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) { return b(p1, p2, p3, p4, p5); }
}
