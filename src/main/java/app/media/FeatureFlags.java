/*
 * Holds static constants: six booleans, five of them true, plus a three-entry string list, a
 * one-model list, eight theme names and a five-name set. The three getters return their constants,
 * so their results never change at run time.
 */
package app.media;

import collections.CollectionOps;
import collections.ListFactory;
import collections.SetFactory;
import singletons.SingletonLists;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class FeatureFlags {
    /**
     * GalleryPhotoUrlsCoroutine tests this flag negated, so while it is true the MediaStore query
     * there is skipped.
     */
    public static final boolean enabledA = true;
    /** Sharing an iPod playlist (FlowRowContent's Share button). */
    public static final boolean enabled = true;
    /**
     * The one-element list comes first and the two-element list follows, giving three strings in
     * that order.
     */
    public static final ArrayList shelfServices = CollectionOps.plus(SingletonLists.listOf("appleMusic"), ListFactory.listOf(new String[]{"spotify", "lyrics"}));
    public static final boolean enabledB = true;
    public static final boolean enabledC = true;
    public static final boolean enabledD = true;
    /**
     * This is the only boolean here that is false; isDisabledFlag always returns false.
     */
    public static final boolean disabledFlag = false;
    /**
     * Holds a single entry, IpodModel.CLASSIC_67.
     */
    public static final List<IpodModel> defaultServices = SingletonLists.listOf(IpodModel.CLASSIC_67);
    public static final List themeNames = ListFactory.listOf(new String[]{"aura", "auraLight", "glass", "oneui", "riflesso", "pixel", "halloween", "christmas"});
    public static final Set legacyNames = SetFactory.setOf(new String[]{"video", "classic", "nano", "hashab", "legacy"});

    public static final boolean isEnabledC() {
        return enabledC;
    }

    public static final boolean isDisabledFlag() {
        return disabledFlag;
    }

    public static final boolean isEnabledB() {
        return enabledB;
    }
}
