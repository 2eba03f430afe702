// Stand-in: Kotlin's Unit under the names z6.Unit and base.Unit (one value; Java cannot type kotlin.Unit as these).
package z6;

public final class Unit implements n_2, base.Unit {
    public static final Unit INSTANCE = new Unit();
    public static final Unit a = INSTANCE;

    private Unit() {}

    @Override public String toString() { return "kotlin.Unit"; }
}
