// Stand-in: the short name the code gives kotlinx.coroutines' shared-flow symbols (a is NO_VALUE).
package z7;

public final class t_2 {
    public static final Object a = kotlinx.coroutines.flow.SharedFlowKt.NO_VALUE;

    private t_2() {}
}
