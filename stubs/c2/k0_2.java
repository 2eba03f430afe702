// Stand-in for Compose's AndroidComposeView as its layout task sees it: d measures and lays out, n checks semantics, J marks a pending pass.
package c2;

public class k0_2 {
    public final Layout d = new Layout();
    public boolean J;

    public void n() {}

    /** The measure-and-layout delegate; q(true) runs a pass. */
    public static class Layout {
        public void q(boolean sendPointerUpdate) {}
    }
}
