/*
 * Handles the Uri chosen for a BackupTask. The Uri must be non-null and IPodConnection.makeSession
 * must return a session. When both hold, it marks the run as started, resets progress and the
 * success flag, and shows a queued message picked by Localizer.pick from three language versions.
 * It then launches a BackupTask through w7.e0_2.u on the bridge's dispatcher and stores what that
 * call returns in jobState. A null Uri or a null session leaves every state untouched. Either way,
 * it returns Unit.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShareUriHandler implements Function1 {
    public final IPodConnection connection;
    public final IpodWebBridge bridge;
    public final MutableState selectedKinds;
    public final MutableState selectedItems;
    public final MutableState runningState;
    public final MutableState progressState;
    public final MutableState messageState;
    public final MutableState successState;
    public final Context context;
    public final MutableState resultTextState;
    public final MutableState stepState;
    public final MutableState jobState;

    public ShareUriHandler(IPodConnection iPodConnection, IpodWebBridge uploadOrchestrator, MutableState mutableState2, MutableState mutableState22, MutableState mutableState23, MutableState mutableState24, MutableState mutableState25, MutableState mutableState26, Context context, MutableState mutableState27, MutableState mutableState28, MutableState mutableState29) {
        this.connection = iPodConnection;
        this.bridge = uploadOrchestrator;
        this.selectedKinds = mutableState2;
        this.selectedItems = mutableState22;
        this.runningState = mutableState23;
        this.progressState = mutableState24;
        this.messageState = mutableState25;
        this.successState = mutableState26;
        this.context = context;
        this.resultTextState = mutableState27;
        this.stepState = mutableState28;
        this.jobState = mutableState29;
    }

    public final Object invoke(Object obj) {
        Uri uri = (Uri) obj;
        if (uri != null) {
            IPodConnection in = this.connection;
            FileSystemAdapter fileSystemAdapter = in.makeSession();

            if (fileSystemAdapter != null) {
                // The current selections are read once, before launch. The task receives these
                // values, not the selectedKinds and selectedItems holders.
                Set kinds = (Set) this.selectedKinds.getValue();
                List items = (List) this.selectedItems.getValue();

                Localizer.setFlag(this.runningState, true);
                // Progress is set to 0.0 and the success flag to false, so the outcome of an
                // earlier run does not show while this one is queued.
                this.progressState.setValue(0.0);
                this.messageState.setValue("");
                Localizer.setResultFlag(this.successState, false);
                this.messageState.setValue(Localizer.pick("In coda\u2026", "Queued\u2026", "In de wachtrij\u2026"));

                b8.d_2 scope = this.bridge.dispatcher;
                Context ctx = this.context;
                MutableState resultText = this.resultTextState;
                MutableState step = this.stepState;
                MutableState job = this.jobState;

                // The running, progress, message, result text, step, success and job holders are
                // passed to the task as holders, not values, so it can write its own progress and
                // outcome into the same states this screen reads.
                job.setValue(w7.e0_2.u(scope, null, new BackupTask(ctx, fileSystemAdapter, items, kinds, in, uri, this.progressState, this.messageState, resultText, step, this.runningState, job, this.successState, null), 3));
            }
        }
        return Unit.INSTANCE;
    }
}
