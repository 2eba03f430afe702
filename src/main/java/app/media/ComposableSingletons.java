/*
 * Creates three y0.a_2 holders once, when the class loads, each from a fixed integer, a
 * ButtonContent2 entry and false, and keeps them in static fields so every caller shares the same
 * instances.
 */
package app.media;

// Composable lambdas for the ButtonContent2 entries.
public abstract class ComposableSingletons {

    public static final y0.a_2 chooseContent;
    public static final y0.a_2 folderButtonContent;
    public static final y0.a_2 disconnectButtonContent;

    static {
        Object buttonContent2 = ButtonContent2.choose;
        chooseContent = new y0.a_2(1822168126, buttonContent2, false);
        folderButtonContent = new y0.a_2(1358315815, ButtonContent2.FolderButton, false);
        disconnectButtonContent = new y0.a_2(1189429922, ButtonContent2.DefaultDisconnectButton, false);
    }
}
