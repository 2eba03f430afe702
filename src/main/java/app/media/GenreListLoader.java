/*
 * Runs a coroutine body that transforms a list in one of two ways, picked by kind, with no
 * suspension point. Kind 0 returns ListFilter.apply(items). Any other kind wraps each Song5 in a
 * SanitizedSong and returns the new list. create copies kind and items into a fresh instance for
 * each run, and invoke builds that instance and runs its body with Unit straight away.
 */
package app.media;

import android.support.v4.media.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GenreListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final List items;

    public GenreListLoader(int i, Continuation continuation, List list) {
        super(2, continuation);
        this.kind = i;
        this.items = list;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // The copy keeps the same kind and the same list, so every launch of this lambda
                // runs the same branch on the same items.
                return new GenreListLoader(0, continuation, this.items);
            default:
                return new GenreListLoader(1, continuation, this.items);
        }
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The first argument must be a CoroutineScope and the second a Continuation, or
                // the casts throw ClassCastException. The scope is not kept by create.
                return ((GenreListLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((GenreListLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                b_2.h0(result);
                Set values = ListFilter.values;
                return ListFilter.apply(this.items);
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                b_2.h0(result);
                // The output keeps the input's order and length: three songs in give three
                // SanitizedSong objects out, in the same order.
                ArrayList list = new ArrayList<>(a7.s_2.n0(this.items, 10));
                // The cast requires every element to be a Song5. Any other element throws
                // ClassCastException partway through the loop.
                for (Song5 song : (List<Song5>) this.items) {
                    list.add(new SanitizedSong(song));
                }
                return list;
            }
        }
    }
}
