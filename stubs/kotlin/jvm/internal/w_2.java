// Stand-in: the code's short name for Kotlin's Ref holder of a long captured by a lambda (named as a type only).
package kotlin.jvm.internal;

public final class w_2 implements java.io.Serializable {}
