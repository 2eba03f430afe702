// Stand-in: the short name of a holder of Kotlin's intrinsics the code calls: e is Intrinsics.checkNotNull.
package t5;

public final class r_2 {
    private r_2() {}

    public static void e(Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value); }
}
