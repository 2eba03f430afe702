package app.tasks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Reads a picked document (a playlist file) for the picker screen: its entries (the lines that are not comments),
 * its name, a preview of the first entries, the error if it can't be read, and its address, and makes it an app
 * playlist. Nothing is set when a later pick has started meanwhile ([count] moved on).
 */
public final class UriImportTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final Context context;
    private final Uri uri;
    private final MutableState entries;
    private final MutableState title;
    private final MutableState preview;
    private final MutableState error;
    private final MutableState address;
    private final MutableIntState count;
    private final int kind;

    public UriImportTask(Context context, Uri uri, MutableState entries, MutableState title, MutableState preview, MutableState error,
            MutableState address, MutableIntState count, Continuation completion, int kind) {
        super(2, completion);
        this.context = context;
        this.uri = uri;
        this.entries = entries;
        this.title = title;
        this.preview = preview;
        this.error = error;
        this.address = address;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new UriImportTask(context, uri, entries, title, preview, error, address, count, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((UriImportTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        int pick = count.getIntValue();
        String name = uri.getLastPathSegment();
        ArrayList<String> lines = new ArrayList<>();
        String failure = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
        } catch (Exception e) {
            // The name stays the address's last part.
        }
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) lines.add(line);
            }
        } catch (Exception e) {
            failure = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        if (count.getIntValue() != pick) return Unit.INSTANCE;
        entries.setValue(lines);
        title.setValue(name);
        preview.setValue(String.join("\n", lines.subList(0, Math.min(5, lines.size()))));
        error.setValue(failure);
        address.setValue(uri.toString());
        // The file becomes an app playlist of the phone's songs it names.
        if (failure == null && name != null) app.media.LocalPlaylistsKt.importM3u(new app.media.PlaylistRepository(context), name, lines);
        return Unit.INSTANCE;
    }
}
