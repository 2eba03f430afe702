// Stand-in for the short-named class of platform view-translation calls the code uses (API 31+).
package androidx.media3.exoplayer.audio;

import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public final class a_2 {
    private a_2() {}

    /** Marks the start of a translation request; nothing to do on this platform level. */
    public static void n() {}

    public static ViewTranslationRequest.Builder j(AutofillId autofillId, int virtualChildId) {
        return new ViewTranslationRequest.Builder(autofillId, virtualChildId);
    }

    public static TranslationRequestValue i(CharSequence text) { return TranslationRequestValue.forText(text); }

    public static void w(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        builder.setValue(ViewTranslationRequest.ID_TEXT, value);
    }
}
