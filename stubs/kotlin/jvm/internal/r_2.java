// Stand-in: the code's short name for Kotlin's PropertyReference0Impl base: a bound property reference (receiver, owner, name, signature, flags).
package kotlin.jvm.internal;

public abstract class r_2 extends PropertyReference0 {
    public r_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
