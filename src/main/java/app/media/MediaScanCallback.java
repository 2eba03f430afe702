/*
 * Turns one folder pick into updates of up to five Compose states. The manifest comes from
 * IpodSync.readBackupManifest and is stored paired with its Uri, and the selection is reset.
 * Sources are selected automatically, and doneState set, only when requestState holds true.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

// Called with the picked backup folder. Reads its manifest, stores it with the Uri and clears the selection; if a
// request is pending, selects the sources whose category occurs among the manifest's files and marks it done.
// Without a folder, or when reading fails, the request is cleared; a failure also stores its message.
public final class MediaScanCallback implements Function1<Object, Object> {

    public final Context context;
    /**
     * Iterated as BackupSource items, so each element must be one; otherwise the cast fails inside
     * the try and is reported through errorState.
     */
    public final g7.a_2 sources;
    public final MutableState requestState;
    public final MutableState manifestState;
    public final MutableState selectionState;
    public final MutableState doneState;
    public final MutableState errorState;

    public MediaScanCallback(Context context, g7.b_2 sources, MutableState requestState, MutableState manifestState, MutableState selectionState, MutableState doneState, MutableState errorState) {
        this.context = context;
        this.sources = sources;
        this.requestState = requestState;
        this.manifestState = manifestState;
        this.selectionState = selectionState;
        this.doneState = doneState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context = this.context;
        Iterable iterable = this.sources;
        MutableState manifestState = this.manifestState;
        MutableState selectionState = this.selectionState;
        MutableState doneState = this.doneState;
        Uri uri = (Uri) obj;
        MutableState requestState = this.requestState;
        // A null Uri only clears the request; the stored manifest, selection and error are left as
        // they were.
        if (uri == null) {
            requestState.setValue(Boolean.FALSE);
        } else {
            try {
                Manifest manifest = IpodSync.readBackupManifest(context, uri);
                manifestState.setValue(new z6.g_2(uri, manifest));
                selectionState.setValue(a7.b0_2.d);
                // The request is checked only after the new manifest is stored, and it is cleared
                // before matching.
                if (((Boolean) requestState.getValue()).booleanValue()) {
                    requestState.setValue(Boolean.FALSE);
                    ArrayList arrayList = new ArrayList();
                    for (Object obj2 : iterable) {
                        BackupSource backupSource = (BackupSource) obj2;
                        ArrayList files = manifest.files;
                        // Each source is added at most once, on the first file whose category
                        // equals its own; with no files, nothing is added. For example, sources of
                        // categories A and B with files A, A give just the A source.
                        if (!files.isEmpty()) {
                            for (Object record : files) {
                                FileRecord fileRecord = (FileRecord) record;
                                if (fileRecord.category.equals(backupSource.category)) {
                                    arrayList.add(obj2);
                                    break;
                                }
                            }
                        }
                    }
                    selectionState.setValue(a7.q_2.b1(arrayList));
                    Strings.setFlag(doneState, true);
                }
            } catch (Exception e) {
                String message = e.getMessage();
                this.errorState.setValue(message);
                requestState.setValue(Boolean.FALSE);
            }
        }
        return z6.n_2.a;
    }
}
