// Stand-in for the short-named exception the code throws where control must not arrive (a Nothing-typed call returned, or no branch matched).
package com.google.android.gms.internal.cast;

public class p7_2 extends RuntimeException {
    public final int kind;

    public p7_2(int kind) {
        super("unreachable code reached (" + kind + ")");
        this.kind = kind;
    }
}
