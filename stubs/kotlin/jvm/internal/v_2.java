// Stand-in: the code's short name for Kotlin's merged Ref holder (an int counter captured by a lambda); kind is R8's merged-class id.
package kotlin.jvm.internal;

public final class v_2 implements java.io.Serializable {
    public v_2(int kind) {}
}
