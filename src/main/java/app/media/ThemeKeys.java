/*
 * Holds three shared y0.a_2 values built once when the class loads, each from a fixed integer, a
 * ButtonContent2 or IpodHelpContent constant and false. labelContent is a second name for one of
 * these three objects.
 */
package app.media;

public abstract class ThemeKeys {
    public static final y0.a_2 closeButton;
    public static final y0.a_2 whichIpodsHelp;
    public static final y0.a_2 ipodModelList;

    static {
        var a = ButtonContent2.CloseButton;
        closeButton = new y0.a_2(2047257692, a, false);
        var b = IpodHelpContent.WHICH_IPODS_HELP;
        whichIpodsHelp = new y0.a_2(1117177891, b, false);
        var c = IpodHelpContent.IPOD_MODEL_LIST;
        ipodModelList = new y0.a_2(-2101235996, c, false);
    }

    // PreviewContent's name for the close label, the table's only button label
    public static final y0.a_2 labelContent = closeButton;
}
