/*
 * Suspend lambda that fetches a URL with the repository's OkHttp client, reads the body as text
 * and passes it, with the title, to PodcastRepository.parseResponse. Any throwable, a missing body
 * or a null parse result produces EmptyList.INSTANCE, so the caller always gets a non-null value.
 * The body has no suspension point, and the HTTP call blocks whichever thread runs it.
 */
package app.media;

import base.Failure;
import base.Unit;
import collections.EmptyList;
import continuations.SuspendLambda;
import coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import intrinsics.CoroutineSingletons;
import jobs.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FetchTextCoroutine extends SuspendLambda implements Function2 {
    public final PodcastRepository repository;
    public final String url;
    public final String title;
    public Object scope;

    /**
     * Arity 2 matches invoke, which takes a scope and a continuation.
     */
    public FetchTextCoroutine(PodcastRepository podcastRepository, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.repository = podcastRepository;
        this.url = str;
        this.title = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // invoke goes through create, so each run works on a fresh instance that carries the same
        // repository, url and title plus the given scope.
        FetchTextCoroutine coroutine = new FetchTextCoroutine(this.repository, this.url, this.title, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchTextCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.b_2.h0(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object objB = null;
        try {
            Request requestBuild = new Request.Builder().url(this.url).build();
            // execute() is the synchronous OkHttp call and returns only once the response headers
            // have arrived.
            Response responseExecute = this.repository.client.newCall(requestBuild).execute();
            try {
                ResponseBody body = responseExecute.body();
                objB = body != null ? body.string() : null;
            } catch (Throwable th) {
                // The response and the error are handed to b_2.x, then the error is rethrown into
                // the outer catch.
                android.support.v4.media.b_2.x(responseExecute, th);
                throw th;
            }
            responseExecute.close();
        } catch (Throwable th) {
            // A throwable from building the request, executing it or reading the body ends up
            // here. The result is then checked for Failure, and a Failure is treated as no text.
            objB = android.support.v4.media.b_2.z(th);
        }
        if (objB instanceof Failure) {
            objB = null;
        }
        String str = (String) objB;
        Object parsed = str != null ? PodcastRepository.parseResponse(this.repository, str, this.title) : null;
        // Both no text and a null parse end as the shared empty list, never null.
        return parsed == null ? EmptyList.INSTANCE : parsed;
    }
}
