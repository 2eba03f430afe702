// Stand-in: the code's short name for Kotlin's Ref.ObjectRef (d is the element); kind is R8's merged-class id.
package kotlin.jvm.internal;

public final class x_2 implements java.io.Serializable {
    public Object d;

    public x_2(int kind) {}
}
