// Stand-in: the code's short name for Kotlin's Ref.BooleanRef (named and built without members).
package kotlin.jvm.internal;

public final class s_2 implements java.io.Serializable {}
