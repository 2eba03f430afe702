// Stand-in for Compose's SemanticsNodeWithAdjustedBounds: a is the node.
package c2;

public class t2_2 {
    public final e1.d_2.Node a;

    public t2_2(e1.d_2.Node node) { a = node; }
}
