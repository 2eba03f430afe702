/*
 * Static y0.a_2 instances, each built from a fixed integer, a content entry and false. Most
 * entries come from ButtonContent2, and two come from IpodHelpContent. The fields are named by
 * letter A to F and K to N, with four descriptively named fields in between.
 */
package app.media;

public abstract class SettingKeys {
    public static final y0.a_2 keyA = new y0.a_2(-164604383, ButtonContent2.SaveButton, false);

    public static final y0.a_2 keyB = new y0.a_2(1739059295, ButtonContent2.CancelAction, false);

    /**
     * Unlike the entries around it, this one and searchLabel take their content from
     * IpodHelpContent.
     */
    public static final y0.a_2 keyC = new y0.a_2(-1001679494, IpodHelpContent.ALARM_ITEM, false);

    public static final y0.a_2 keyD = new y0.a_2(-623933647, ButtonContent2.PhoneSongButton, false);

    public static final y0.a_2 keyE = new y0.a_2(959587354, ButtonContent2.ToneButton, false);

    public static final y0.a_2 keyF = new y0.a_2(1638112118, ButtonContent2.RadioButton, false);

    /**
     * From here up to keyK the fields carry descriptive names instead of letters.
     */
    public static final y0.a_2 titleButtonContent = new y0.a_2(-47157464, ButtonContent2.CancelPrompt, false);

    public static final y0.a_2 grantButtonContent = new y0.a_2(-1171832565, ButtonContent2.AllowButton, false);

    public static final y0.a_2 searchLabel = new y0.a_2(1307240303, IpodHelpContent.SEARCH_HINT, false);

    public static final y0.a_2 bottomButtonContent = new y0.a_2(-1486432948, ButtonContent2.OtherFolderButton, false);

    public static final y0.a_2 keyK = new y0.a_2(-482682354, ButtonContent2.CancelButton, false);

    public static final y0.a_2 keyL = new y0.a_2(98160794, ButtonContent2.TryAgainButton, false);

    public static final y0.a_2 keyM = new y0.a_2(-1825681870, ButtonContent2.ResetDataButton, false);

    public static final y0.a_2 keyN = new y0.a_2(-1791965431, ButtonContent2.ResetAndRetryButton, false);
}
