/*
 * Click action that picks an audio quality. Mode 0 selects ORIGINAL and any other mode selects CD.
 * It updates the Compose state first and then saves the choice under the "quality" key. apply()
 * writes the preference in the background, so the state changes at once and the stored value
 * follows.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import android.content.SharedPreferences;
import kotlin.jvm.functions.Function0;

public final class QualityPrefSetter implements Function0<Object> {
    public final int mode;
    public final SharedPreferences preferences;
    public final MutableState qualityState;

    public QualityPrefSetter(SharedPreferences sharedPreferences, MutableState qualityState, int mode) {
        this.mode = mode;
        this.preferences = sharedPreferences;
        this.qualityState = qualityState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.qualityState.setValue(SourceType.ORIGINAL);
                // The stored string equals the enum constant's name.
                this.preferences.edit().putString("quality", "ORIGINAL").apply();
                return z6.n_2.a;
            default:
                this.qualityState.setValue(SourceType.CD);
                this.preferences.edit().putString("quality", "CD").apply();
                return z6.n_2.a;
        }
    }
}
