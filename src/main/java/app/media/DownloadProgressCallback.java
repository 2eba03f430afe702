/*
 * Progress callback for a multi-file download: given a percent for the current file, it updates a
 * localized status line and an overall 0 to 1 fraction.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.jvm.functions.Function1;
import z6.Unit;

public final class DownloadProgressCallback implements Function1 {
    public final int total;
    public final List files;
    public final MutableState statusText;
    public final MutableState progressValue;

    public DownloadProgressCallback(int total, List files, MutableState statusText, MutableState progressValue) {
        this.total = total;
        this.files = files;
        this.statusText = statusText;
        this.progressValue = progressValue;
    }

    @Override
    public final Object invoke(Object p0) {
        int v = (Integer)p0;
        // total is the zero-based index of the current file. With total 1, four files and 50, the
        // text ends "2/4 · 50%" and the fraction is (0.5 + 1) / 4 = 0.375.
        this.statusText.setValue(Localizer.pick("Scarico", "Downloading", "Downloaden") + " " + (this.total + 1) + "/" + this.files.size() + " \u00B7 " + v + "%");
        Float fraction = (v / 100f + this.total) / ((float)this.files.size());
        this.progressValue.setValue(fraction);
        return Unit.INSTANCE;
    }
}
