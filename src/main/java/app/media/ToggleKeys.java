/*
 * Builds, once when the class loads, the shared y0.a_2 values for a set of button and label
 * contents. Each value comes from a fixed integer, a ButtonContent2 or IpodHelpContent constant,
 * and false. Eleven of the thirteen fields wrap ButtonContent2 entries, while customiseLabelBlue
 * and customiseLabel wrap IpodHelpContent entries. No entry reads another, so they are independent
 * of one another.
 */
package app.media;

public abstract class ToggleKeys {
    public static final y0.a_2 closeColoredButton;
    public static final y0.a_2 chooseIpodButton;
    public static final y0.a_2 customiseLabelBlue;
    public static final y0.a_2 moreButton;
    public static final y0.a_2 customiseLabel;
    public static final y0.a_2 ipodInNumbersButton;
    public static final y0.a_2 libraryCleanupButton;
    public static final y0.a_2 backupRestoreButton;
    public static final y0.a_2 diskHealthButton;
    public static final y0.a_2 convertSongsButton;
    public static final y0.a_2 manageLibraryButton;
    public static final y0.a_2 goToPlayerButton;
    public static final y0.a_2 disconnectButton;

    static {
        var a = ButtonContent2.CloseColoredButton;
        closeColoredButton = new y0.a_2(506103098, a, false);
        var b = ButtonContent2.ChooseIpodButton;
        chooseIpodButton = new y0.a_2(-307625127, b, false);
        var c = ButtonContent2.DiagnoseIpodButton;
        new y0.a_2(1401335100, c, false);
        // This entry and customiseLabel below are the only ones built from IpodHelpContent; the
        // rest use ButtonContent2.
        var d = IpodHelpContent.CUSTOMISE_LABEL_BLUE;
        customiseLabelBlue = new y0.a_2(-283493535, d, false);
        var e = ButtonContent2.MoreButton;
        moreButton = new y0.a_2(-2094259376, e, false);
        var f = IpodHelpContent.CUSTOMISE_LABEL;
        customiseLabel = new y0.a_2(95071456, f, false);
        var g = ButtonContent2.IpodInNumbersButton;
        ipodInNumbersButton = new y0.a_2(-428187932, g, false);
        var h = ButtonContent2.LibraryCleanupButton;
        libraryCleanupButton = new y0.a_2(1542657563, h, false);
        var i = ButtonContent2.BackupRestoreButton;
        backupRestoreButton = new y0.a_2(767562012, i, false);
        var j = ButtonContent2.DiskHealthButton;
        diskHealthButton = new y0.a_2(-7533539, j, false);
        var k = ButtonContent2.ConvertSongsButton;
        convertSongsButton = new y0.a_2(-782629090, k, false);
        var l = ButtonContent2.ManageLibraryButton;
        manageLibraryButton = new y0.a_2(1529112114, l, false);
        var m = ButtonContent2.GoToPlayerButton;
        goToPlayerButton = new y0.a_2(-423778639, m, false);
        var n = ButtonContent2.DisconnectButton;
        disconnectButton = new y0.a_2(869470910, n, false);
    }
}
