/*
 * Callback for a picked URI. For a non-null URI it asks the content resolver for persistable
 * access, raises the pick count and passes a new UriImportTask, built from the context, URI and
 * screen states, to w7.e0_2.u on the model's scope. A null URI does nothing.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.tasks.UriImportTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UriPermissionHandler implements Function1 {
    public final ScreenModel $model;
    public final Context $context;
    public final MutableIntState cv$delegate;
    public final MutableState pl$delegate;
    public final MutableState pt$delegate;
    public final MutableState pv$delegate;
    public final MutableState st$delegate;
    public final MutableState ui$delegate;

    public UriPermissionHandler(ScreenModel model, Context context, MutableIntState count, MutableState pl, MutableState pt, MutableState pv, MutableState st, MutableState ui) {
        this.$model = model;
        this.$context = context;
        this.cv$delegate = count;
        this.pl$delegate = pl;
        this.pt$delegate = pt;
        this.pv$delegate = pv;
        this.st$delegate = st;
        this.ui$delegate = ui;
    }

    @Override
    public final Object invoke(Object object) {
        Context context = this.$context;
        Uri uri = (Uri) object;
        if (uri != null) {
            try {
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. A failure, such as a URI with
                // no persistable grant, goes to android.support.v4.media.b_2.z, and the steps
                // below still run.
                context.getContentResolver().takePersistableUriPermission(uri, 1);
            } catch (Throwable th) {
                android.support.v4.media.b_2.z(th);
            }
            MutableIntState cv = this.cv$delegate;
            // The new count is ((q0.b1_2) cv).g() plus one, set through PickerScreen.setPickCount
            // before the task is created.
            PickerScreen.setPickCount(cv, ((q0.b1_2) cv).g() + 1);
            w7.e0_2.u(this.$model.scope, null, new UriImportTask(context, uri, this.pl$delegate, this.pt$delegate, this.pv$delegate, this.st$delegate, this.ui$delegate, cv, null, 2), 3);
        }
        return Unit.INSTANCE;
    }
}
