/*
 * Static table of y0.a_2 objects, each built from an integer, a content value taken from a class
 * such as TextButtonContent, IpodHelpContent or ButtonLambdas, and false. All are created in
 * source order when the class is initialized, for instance on the first read of any of its fields,
 * since none is a compile-time constant. The tail adds alias fields that point at earlier tokens,
 * plus one last field built afresh.
 */
package app.media;

/**
 * Declared abstract and holding only static fields, so nothing here depends on an instance.
 */
public abstract class TokenTable {
    /**
     * Each integer in the table differs from every other except for one shared pair: the unstored
     * instance in the second static block and repairMetadataLabel.
     */
    public static final y0.a_2 tokenLowerA = new y0.a_2(1194014261, ActionButtonLabels.BackupAndRestoreLabel, false);

    public static final y0.a_2 tokenLowerB = new y0.a_2(-1213469937, TextButtonContent.okButton, false);

    public static final y0.a_2 tokenLowerC = new y0.a_2(-1223125204, IpodHelpContent.IMAGE_LOADER_ITEM, false);

    public static final y0.a_2 tokenLowerD = new y0.a_2(1824400040, IpodHelpContent.EXPORT, false);

    public static final y0.a_2 tokenLowerE = new y0.a_2(1022054015, TextButtonContent.backButton, false);

    public static final y0.a_2 tokenLowerF = new y0.a_2(-715292610, ButtonLambdas.addButton, false);

    public static final y0.a_2 tokenLowerG = new y0.a_2(-1606362367, MediaSourceLambda.PHONE_VIDEOS, false);

    public static final y0.a_2 tokenLowerH = new y0.a_2(667615352, MediaSourceLambda.FROM_FILES, false);

    public static final y0.a_2 tokenLowerI = new y0.a_2(-461186742, MediaSourceLambda.CHOOSE_SONGS, false);

    public static final y0.a_2 tokenLowerJ = new y0.a_2(-1669992319, IpodHelpContent.WHOLE_FOLDER, false);

    public static final y0.a_2 tokenLowerK = new y0.a_2(599411877, IpodHelpContent.PODCAST_EPISODES, false);

    static {
        // Created but not stored.
        new y0.a_2(-341968612, IpodHelpContent.EXTRA_NOTE, false);
    }

    /**
     * tokenLowerL and tokenLowerM, like several later tokens up to tokenUpperT, wrap separate
     * cancel contents from TextButtonContent (cancelButton, cancelButtonB and so on), each with
     * its own integer.
     */
    public static final y0.a_2 tokenLowerL = new y0.a_2(-1497676284, TextButtonContent.cancelButton, false);

    public static final y0.a_2 tokenLowerM = new y0.a_2(969637814, TextButtonContent.cancelButtonB, false);

    public static final y0.a_2 tokenLowerN = new y0.a_2(-558105689, IpodHelpContent.SEARCH_LIBRARY, false);

    public static final y0.a_2 tokenLowerO = new y0.a_2(1970971683, TextButtonContent.findDuplicatesButton, false);

    public static final y0.a_2 tokenLowerP = new y0.a_2(-404107188, TextButtonContent.coversProgressButton, false);

    public static final y0.a_2 tokenLowerQ = new y0.a_2(2114785034, TextButtonContent.resortButton, false);

    public static final y0.a_2 tokenLowerR = new y0.a_2(1226747497, TextButtonContent.splitAlbumsButton, false);

    static {
        // Created but not stored.
        new y0.a_2(338709960, TextButtonContent.extraButton, false);
    }

    public static final y0.a_2 tokenLowerS = new y0.a_2(-549327577, TextButtonContent.playlistButton, false);

    public static final y0.a_2 tokenLowerT = new y0.a_2(-1437365114, TextButtonContent.emptyLibraryButton, false);

    public static final y0.a_2 tokenLowerU = new y0.a_2(817868543, TextButtonContent.cancelButtonC, false);

    public static final y0.a_2 tokenLowerV = new y0.a_2(-1440576306, TextButtonContent.cancelButtonD, false);

    public static final y0.a_2 tokenLowerW = new y0.a_2(-1578751895, TextButtonContent.cancelButtonE, false);

    public static final y0.a_2 tokenLowerX = new y0.a_2(-239630293, TextButtonContent.cancelButtonF, false);

    public static final y0.a_2 tokenLowerY = new y0.a_2(477011211, IpodHelpContent.TOGGLE_ACTION_GUARD, false);

    public static final y0.a_2 tokenLowerZ = new y0.a_2(-1386170806, TextButtonContent.cancelButtonG, false);

    /**
     * tokenUpperA begins the uppercase run, which is built the same way as the lowercase one and
     * differs only in its arguments.
     */
    public static final y0.a_2 tokenUpperA = new y0.a_2(1330120207, IpodHelpContent.COPY_TO_OTHER_LIBRARY, false);

    public static final y0.a_2 tokenUpperB = new y0.a_2(-1864267381, TextButtonContent.sortByNameButton, false);

    public static final y0.a_2 tokenUpperC = new y0.a_2(576461108, TextButtonContent.sortLikeItunesButton, false);

    public static final y0.a_2 tokenUpperD = new y0.a_2(301895277, TextButtonContent.cancelButtonH, false);

    public static final y0.a_2 tokenUpperE = new y0.a_2(-1392429240, IpodHelpContent.RESORT_MENUS_CONFIRM, false);

    public static final y0.a_2 tokenUpperF = new y0.a_2(-1223285465, IpodHelpContent.SORT_EXPLANATION, false);

    public static final y0.a_2 tokenUpperG = new y0.a_2(-844645236, TextButtonContent.cancelButtonI, false);

    public static final y0.a_2 tokenUpperH = new y0.a_2(1965493997, TextButtonContent.removeFromIpodButton, false);

    public static final y0.a_2 tokenUpperI = new y0.a_2(-1991185749, TextButtonContent.cancelButtonJ, false);

    public static final y0.a_2 tokenUpperJ = new y0.a_2(-1831852455, TextButtonContent.appleLibraryButton, false);

    public static final y0.a_2 tokenUpperK = new y0.a_2(-1859672240, TextButtonContent.rockboxFilesButton, false);

    public static final y0.a_2 tokenUpperL = new y0.a_2(-30465903, TextButtonContent.cancelButtonK, false);

    public static final y0.a_2 tokenUpperM = new y0.a_2(-552482134, IpodHelpContent.VIDEO_LOCATION, false);

    public static final y0.a_2 tokenUpperN = new y0.a_2(1736994283, IpodHelpContent.VIDEO_FIRMWARE_NOTE, false);

    public static final y0.a_2 tokenUpperO = new y0.a_2(791967106, TextButtonContent.turnItButton, false);

    public static final y0.a_2 tokenUpperP = new y0.a_2(1075952644, TextButtonContent.leaveUprightButton, false);

    public static final y0.a_2 tokenUpperQ = new y0.a_2(-1699022647, IpodHelpContent.VERTICAL_VIDEO, false);

    public static final y0.a_2 tokenUpperR = new y0.a_2(590453770, IpodHelpContent.VERTICAL_VIDEO_NOTE, false);

    public static final y0.a_2 tokenUpperS = new y0.a_2(895620782, TextButtonContent.checkAndContinueButton, false);

    public static final y0.a_2 tokenUpperT = new y0.a_2(1018902448, TextButtonContent.cancelButtonL, false);

    public static final y0.a_2 tokenUpperU = new y0.a_2(-1154500939, IpodHelpContent.IPOD_IDENTIFIER, false);

    public static final y0.a_2 tokenUpperV = new y0.a_2(-1856975323, IpodHelpContent.SERIAL_PREFIX, false);

    public static final y0.a_2 tokenUpperW = new y0.a_2(333431476, TextButtonContent.okButtonB, false);

    public static final y0.a_2 tokenUpperX = new y0.a_2(-851281907, IpodHelpContent.OPERATION_FAILED_B, false);

    /**
     * From here to tokenSuffixG0 most content comes from ButtonLambdas. Its okButton and
     * cancelButton are different fields from the same-named TextButtonContent fields used earlier.
     */
    public static final y0.a_2 tokenUpperY = new y0.a_2(-813109037, ButtonLambdas.okButton, false);

    public static final y0.a_2 tokenUpperZ = new y0.a_2(-1997822420, IpodHelpContent.DONE_NOTICE_B, false);

    /**
     * After tokenUpperZ the names continue as tokenSuffixA0 through tokenSuffixG0.
     */
    public static final y0.a_2 tokenSuffixA0 = new y0.a_2(-460661572, ButtonLambdas.removeButton, false);

    public static final y0.a_2 tokenSuffixB0 = new y0.a_2(-1005534146, ButtonLambdas.cancelButton, false);

    public static final y0.a_2 tokenSuffixC0 = new y0.a_2(-964114620, IpodHelpContent.KEPT_SONGS_NOTICE, false);

    public static final y0.a_2 tokenSuffixD0 = new y0.a_2(867765823, ButtonLambdas.keepGoingButton, false);

    public static final y0.a_2 tokenSuffixE0 = new y0.a_2(-1233651739, ButtonLambdas.cancelStyledButton, false);

    public static final y0.a_2 tokenSuffixF0 = new y0.a_2(-707094564, ButtonLambdas.stayButton, false);

    public static final y0.a_2 tokenSuffixG0 = new y0.a_2(-1914276153, IpodHelpContent.BACKGROUND_NOTICE, false);

    // The same labels under the names the screens read them by: the destination row and the single
    // confirm of the add-songs choice (MainScreen), and the library tools row (FlowRowContent).
    public static final y0.a_2 rowFirstButtonContent = tokenUpperJ;

    /**
     * These aliases copy references, so each is the very same object as its source token. They
     * must stay below their sources, because reading a static field by simple name before its
     * declaration does not compile.
     */
    public static final y0.a_2 rowSecondButtonContent = tokenUpperK;

    /**
     * Same object as tokenLowerF, whose content is ButtonLambdas.addButton.
     */
    public static final y0.a_2 singleButtonContent = tokenLowerF;

    /**
     * Same object as tokenLowerO, so the content it carries is
     * TextButtonContent.findDuplicatesButton.
     */
    public static final y0.a_2 repairLabel = tokenLowerO;

    /**
     * Same object as tokenLowerP, carrying TextButtonContent.coversProgressButton.
     */
    public static final y0.a_2 shareLabel = tokenLowerP;

    /**
     * Same object as tokenLowerQ, carrying TextButtonContent.resortButton.
     */
    public static final y0.a_2 moveLabel = tokenLowerQ;

    /**
     * Same object as tokenLowerR, carrying TextButtonContent.splitAlbumsButton.
     */
    public static final y0.a_2 copyLabel = tokenLowerR;

    /**
     * Same object as tokenLowerT, carrying TextButtonContent.emptyLibraryButton; no alias points
     * at tokenLowerS.
     */
    public static final y0.a_2 removeLabel = tokenLowerT;

    /**
     * Unlike the aliases above, this builds a new y0.a_2 with the same integer and content as the
     * unstored one in the second static block, so it is a distinct object with equal arguments.
     */
    public static final y0.a_2 repairMetadataLabel = new y0.a_2(338709960, TextButtonContent.extraButton, false);
}
