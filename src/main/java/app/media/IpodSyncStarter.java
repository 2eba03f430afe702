/*
 * Starts an import onto the iPod. It always clears syncing first and stops there when source holds
 * no pair. With a pair of source Uri and Manifest, it asks the device for its file system. Without
 * one, it posts a localized no-device message. Otherwise it resets the progress states and
 * launches an IpodImportJob on the bridge's coroutine scope, passing it the same queued, progress,
 * label, started, cancelled, completion and status states and keeping the launched job in job.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import java.util.Set;
import kotlin.jvm.functions.Function0;

/** Starts importing the chosen source onto the connected iPod, or reports that none is connected. */
public final class IpodSyncStarter implements Function0<Object> {
    public final Context context;

    public final MutableState completion;
    public final MutableState syncing;
    public final IpodWebBridge scope;
    public final MutableState source;
    public final MutableState statusMessage;
    public final MutableState tracks;
    public final IPodConnection device;
    public final MutableState progress;
    public final MutableState label;
    public final MutableState cancelled;
    public final MutableState queued;
    public final MutableState job;
    public final MutableState started;

    public IpodSyncStarter(Context context, MutableState syncing, MutableState source, MutableState statusMessage, MutableState tracks, MutableState started, MutableState progress, MutableState label, MutableState cancelled, MutableState queued, MutableState completion, MutableState job, IPodConnection device, IpodWebBridge scope) {
        this.syncing = syncing;
        this.device = device;
        this.scope = scope;
        this.source = source;
        this.statusMessage = statusMessage;
        this.tracks = tracks;
        this.started = started;
        this.progress = progress;
        this.label = label;
        this.cancelled = cancelled;
        this.queued = queued;
        this.context = context;
        this.completion = completion;
        this.job = job;
    }

    @Override
    public final Object invoke() {
        Boolean no = Boolean.FALSE;
        // syncing is cleared even when source is empty or no device is found.
        this.syncing.setValue(no);
        z6.g_2 pair = (z6.g_2) this.source.getValue();
        // With no pair, invoke returns after clearing syncing and nothing else changes.
        if (pair != null) {
            Uri uri = (Uri) pair.e;
            Manifest manifest = (Manifest) pair.f;
            IPodConnection device = this.device;
            FileSystemAdapter fs = device.fileSystem();
            MutableState statusMessage = this.statusMessage;
            // A null file system means no job starts, and started, progress and label keep their
            // old values.
            if (fs == null) {
                statusMessage.setValue(Localizer.localize("Nessun iPod collegato.", "No iPod connected.", "Geen iPod aangesloten."));
            } else {
                // The Set held by tracks at this moment is the one handed to the job.
                Set selected = (Set) this.tracks.getValue();
                Boolean yes = Boolean.TRUE;
                this.started.setValue(yes);
                this.progress.setValue(0.0);
                // label is blanked and then set to the queued text, so it ends up holding the
                // localized queued message.
                this.label.setValue("");
                Localizer.setBoolean(this.cancelled, false);
                this.label.setValue(Localizer.localize("In coda…", "Queued…", "In de wachtrij…"));
                this.queued.setValue(yes);
                w7.v1_2 launched = w7.e0_2.u(this.scope.coroutineScope, null, new IpodImportJob(this.context, manifest, uri, selected, fs, device, this.queued, this.progress, this.label, this.started, this.cancelled, this.completion, statusMessage, null, 0), 3);
                // job holds the handle of this launch, replacing any earlier one.
                this.job.setValue(launched);
            }
        }
        return z6.n_2.a;
    }
}
