package app.media;

/**
 * Static holders built once at class load. Each wraps one content entry with an integer and false.
 */
public abstract class ThemeKeys {
    public static final y0.a_2 closeButton;
    public static final y0.a_2 whichIpodsHelp;
    public static final y0.a_2 ipodModelList;

    static {
        ButtonContent2 a = ButtonContent2.CloseButton;
        closeButton = new y0.a_2(2047257692, a, false);
        IpodHelpContent b = IpodHelpContent.WHICH_IPODS_HELP;
        whichIpodsHelp = new y0.a_2(1117177891, b, false);
        IpodHelpContent c = IpodHelpContent.IPOD_MODEL_LIST;
        ipodModelList = new y0.a_2(-2101235996, c, false);
    }
}
