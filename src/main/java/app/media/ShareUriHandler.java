package app.media;

import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs with a chosen Uri. A null Uri does nothing.
 */
public final class ShareUriHandler implements Function1 {
    public final IPodConnection connection;
    public final IpodWebBridge bridge;
    public final q0.x0_2 selectedKinds;
    public final q0.x0_2 selectedItems;
    public final q0.x0_2 runningState;
    public final q0.x0_2 progressState;
    public final q0.x0_2 messageState;
    public final q0.x0_2 successState;
    public final Context context;
    public final q0.x0_2 resultTextState;
    public final q0.x0_2 stepState;
    public final q0.x0_2 jobState;

    public ShareUriHandler(IPodConnection iPodConnection, IpodWebBridge uploadOrchestrator, q0.x0_2 mutableState2, q0.x0_2 mutableState22, q0.x0_2 mutableState23, q0.x0_2 mutableState24, q0.x0_2 mutableState25, q0.x0_2 mutableState26, Context context, q0.x0_2 mutableState27, q0.x0_2 mutableState28, q0.x0_2 mutableState29) {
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

            // No task starts if makeSession returns null, and all state is left as it was.
            if (fileSystemAdapter != null) {
                // The selection is read once here, so later changes do not reach the task.
                Set kinds = (Set) this.selectedKinds.getValue();
                List items = (List) this.selectedItems.getValue();

                // Status is reset before starting: running is true, progress 0, success false, and
                // the message is "Queued…" in Italian, English or Dutch.
                Localizer.setFlag(this.runningState, true);
                this.progressState.setValue(0.0);
                this.messageState.setValue("");
                Localizer.setResultFlag(this.successState, false);
                this.messageState.setValue(Localizer.pick("In coda\u2026", "Queued\u2026", "In de wachtrij\u2026"));

                b8.d_2 scope = this.bridge.dispatcher;
                Context ctx = this.context;
                q0.x0_2 resultText = this.resultTextState;
                q0.x0_2 step = this.stepState;
                q0.x0_2 job = this.jobState;

                // The value from w7.e0_2.u with the BackupTask goes into jobState. The task also
                // gets this same jobState along with the progress, message, running and success
                // states.
                job.setValue(w7.e0_2.u(scope, null, new BackupTask(ctx, fileSystemAdapter, items, kinds, in, uri, this.progressState, this.messageState, resultText, step, this.runningState, job, this.successState, null), 3));
            }
        }
        return Unit.INSTANCE;
    }
}
