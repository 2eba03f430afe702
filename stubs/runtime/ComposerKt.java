// Stand-in: the name the code gives Compose's composer helpers; q0.d_2 carries the work.
package runtime;

public final class ComposerKt {
    private ComposerKt() {}

    public static int updateChangedFlags(int flags) { return q0.d_2.Y(flags); }
}
