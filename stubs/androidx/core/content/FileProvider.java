// Stand-in for androidx.core's FileProvider: serves files under the app's cache and files folders as content:// URIs.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * This stub always serves just two roots, named cache and files, and it reads no XML meta-data.
 * androidx.core's FileProvider takes its roots from the provider's path meta-data. Its attachInfo
 * also throws SecurityException when the provider is exported or does not grant URI permissions,
 * and this stub makes neither check.
 */
public class FileProvider extends ContentProvider {
    private static String[][] roots(Context context) {
        return new String[][] {{"cache", context.getCacheDir().getPath()}, {"files", context.getFilesDir().getPath()}};
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        for (String[] root : roots(context)) {
            String rootPath = new File(root[1]).getAbsoluteFile().toString();
            try { rootPath = new File(rootPath).getCanonicalPath(); } catch (IOException ignored) {}
            if (path.startsWith(rootPath + "/")) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .encodedPath(Uri.encode(root[0]) + "/" + Uri.encode(path.substring(rootPath.length() + 1), "/")).build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        String p = uri.getPath();
        if (p == null) throw new FileNotFoundException(String.valueOf(uri));
        String rel = p.startsWith("/") ? p.substring(1) : p;
        int slash = rel.indexOf('/');
        if (slash < 0) throw new FileNotFoundException(String.valueOf(uri));
        for (String[] root : roots(getContext())) {
            if (root[0].equals(rel.substring(0, slash))) {
                File f = new File(root[1], rel.substring(slash + 1));
                try {
                    if (f.getCanonicalPath().startsWith(new File(root[1]).getCanonicalPath() + "/")) return f;
                } catch (IOException ignored) {}
            }
        }
        throw new FileNotFoundException("No root for " + uri);
    }

    @Override public boolean onCreate() { return true; }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * The projection is ignored here, so both columns always come back. androidx.core's
     * FileProvider returns only the columns that were asked for.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File f;
        try { f = fileFor(uri); } catch (FileNotFoundException e) { return null; }
        MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        c.addRow(new Object[] {f.getName(), f.length()});
        return c;
    }

    @Override public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return mime != null ? mime : "application/octet-stream";
    }

    @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException("No external inserts"); }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { throw new UnsupportedOperationException("No external updates"); }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        try { return fileFor(uri).delete() ? 1 : 0; } catch (FileNotFoundException e) { return 0; }
    }
}
