// Stand-in for the short-named exception the code throws on malformed media data (an IOException, like media3's ParserException).
package com.google.android.gms.internal.cast;

import java.io.IOException;

public class p6_2 extends IOException {
    public final int kind;

    public p6_2(String message) { this(message, 1); }

    public p6_2(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
