// Stand-in for Compose's SemanticsNodeCopy: a keeps the node's configuration.
package c2;

public class s2_2 {
    public final e1.d_2.Config a;

    public s2_2(e1.d_2.Node node, Object currentNodes) { a = node.d; }
}
