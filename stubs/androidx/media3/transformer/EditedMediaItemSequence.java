// Stand-in for media3's EditedMediaItemSequence: edited items played one after another.
package androidx.media3.transformer;

import java.util.Arrays;
import java.util.List;

public final class EditedMediaItemSequence {
    public final List<EditedMediaItem> editedMediaItems;

    public EditedMediaItemSequence(EditedMediaItem... items) { this.editedMediaItems = Arrays.asList(items); }
}
