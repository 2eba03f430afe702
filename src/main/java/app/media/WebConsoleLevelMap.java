/*
 * Maps WebView console message levels by ordinal: ERROR to 1, WARNING to 2 and every other level
 * to 0. Each assignment sits in its own try, so a level missing at runtime leaves its slot at 0.
 */
package app.media;

import android.webkit.ConsoleMessage;

public abstract class WebConsoleLevelMap {
    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

    static {
        int[] levels = new int[ConsoleMessage.MessageLevel.values().length];
        try {
            levels[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            levels[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = levels;
    }
}
