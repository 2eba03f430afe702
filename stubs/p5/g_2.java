// Plain stand-in: datatransport's clocks under one short name (11 uptime, 12 wall time).
package p5;

public final class g_2 {
    public g_2(int kind) {}
}
