/*
 * Bundles three suspend bodies in one class, chosen by mode, with target's type depending on that
 * mode. Mode 0 turns a GalleryStore's picked photos into gallery-photo URLs, mode 1 publishes a
 * non-null string to TrackedCallRegistry.statusFlow, and any other mode drains a ListenBrainzQueue
 * until its pending flag stays clear. create keeps mode and target, and invoke runs a fresh
 * instance. Mode 0 returns its URL list, while the other modes return Unit.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import base.Unit;
import collections.CollectionOps;
import collections.EmptyList;
import collections.IterableSizes;
import collections.ListFactory;
import continuations.SuspendLambda;
import coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import gallery.GalleryStore;
import intrinsics.CoroutineSingletons;
import jobs.CoroutineScope;
import ranges.IntProgression;
import ranges.IntProgressionIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GalleryPhotoUrlsCoroutine extends SuspendLambda implements Function2 {
    public final int mode;
    public final Object target;

    /**
     * The target must match the mode: a GalleryStore for 0, a String for 1, and a
     * ListenBrainzQueue for anything else. A mismatch fails with ClassCastException in create or
     * invokeSuspend.
     */
    public GalleryPhotoUrlsCoroutine(Object obj, Continuation continuation, int i2) {
        super(2, continuation);
        this.mode = i2;
        this.target = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new GalleryPhotoUrlsCoroutine((GalleryStore) this.target, continuation, 0);
            case 1:
                return new GalleryPhotoUrlsCoroutine((String) this.target, continuation, 1);
            default:
                return new GalleryPhotoUrlsCoroutine((ListenBrainzQueue) this.target, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Only mode 0 passes invokeSuspend's result back; modes 1 and 2 discard it and
                // return Unit.
                return ((GalleryPhotoUrlsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                GalleryPhotoUrlsCoroutine coroutine = (GalleryPhotoUrlsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            default:
                GalleryPhotoUrlsCoroutine coroutine2 = (GalleryPhotoUrlsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                coroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Cursor cursorQuery;
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                android.support.v4.media.b_2.h0(obj);
                GalleryStore store = (GalleryStore) this.target;
                // A missing "photos" entry becomes an empty list, so the code below never sees
                // null.
                Collection photos = (List) store.pickedMedia().get("photos");
                if (photos == null) {
                    photos = EmptyList.INSTANCE;
                }
                // The MediaStore branch needs an empty pick and a false FeatureFlags.enabledA.
                // With that flag true, an empty pick goes to the index path below and yields an
                // empty list.
                if (photos.isEmpty() && !FeatureFlags.enabledA) {
                    ArrayList arrayList = new ArrayList();
                    // Only the _id column is read, newest first by date_added.
                    cursorQuery = ((Context) store.context).getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, null, null, "date_added DESC");
                    if (cursorQuery != null) {
                        try {
                            // Stops at 2000 URLs or at the end of the cursor. Each URL embeds the
                            // row id; for example, id 42 gives a URL ending "?id=42".
                            while (cursorQuery.moveToNext() && arrayList.size() < 2000) {
                                arrayList.add("https://appassets.androidplatform.net/studio/gallery-photo?id=" + cursorQuery.getLong(0));
                            }
                        } catch (Throwable th) {
                            android.support.v4.media.b_2.x(cursorQuery, th);
                            throw sneakyThrow(th);
                        }
                        // The cursor is closed here only on normal exit. On error it goes to
                        // b_2.x, and the throwable is rethrown unchanged by sneakyThrow.
                        cursorQuery.close();
                    }
                    return arrayList;
                }
                // At most the first 2000 picks are used, and the URLs carry positions, not the
                // Uris. For example, 3 picks give n=0, n=1 and n=2, and 2500 picks give n=0
                // through n=1999.
                IntProgression indices = ListFactory.indices(CollectionOps.take(photos, 2000));
                // The capacity comes from the progression's size, with 10 used when no size is
                // known.
                ArrayList arrayList2 = new ArrayList(IterableSizes.collectionSizeOrDefault(indices, 10));
                IntProgressionIterator indexIterator = (IntProgressionIterator) indices.iterator();
                while (indexIterator.hasNext) {
                    arrayList2.add("https://appassets.androidplatform.net/studio/gallery-photo?n=" + indexIterator.nextInt());
                }
                return arrayList2;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                android.support.v4.media.b_2.h0(obj);
                String str = (String) this.target;
                if (str != null) {
                    // A null string leaves statusFlow untouched, and the call still returns Unit.
                    TrackedCallRegistry.statusFlow.setValue(str);
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                android.support.v4.media.b_2.h0(obj);
                // The flag is cleared before each drain, so a flag set again during drainQueue
                // causes another pass. The finally block resets flushing even if drainQueue
                // throws.
                try {
                    while (((ListenBrainzQueue) this.target).pendingFlag) {
                        ((ListenBrainzQueue) this.target).pendingFlag = false;
                        ListenBrainzQueue.drainQueue((ListenBrainzQueue) this.target);
                    }
                } finally {
                    ((ListenBrainzQueue) this.target).flushing.set(false);
                }
                // pendingFlag is read once more after flushing is cleared. If it was set after the
                // loop's last check, submitQueue is called for it.
                if (((ListenBrainzQueue) this.target).pendingFlag) {
                    ((ListenBrainzQueue) this.target).submitQueue();
                }
                return Unit.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable leaves as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(th), and the
        // method never returns.
        throw (T) thrown;
    }
}
