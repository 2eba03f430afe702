/*
 * Coroutine body that downloads url with the RadioSource's OkHttp client and stores the response
 * bytes as its artwork. create makes a fresh instance for each start, and invoke builds one and
 * runs invokeSuspend at once. The body has no suspension point, so the blocking execute call runs
 * on whichever thread invokes it.
 */
package app.media;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.jvm.functions.Function2;

public final class DownloadLambda extends f7.i_2 implements Function2<Object, Object, Object> {
    public final RadioSource this$0;
    public final String url;

    public DownloadLambda(String url, RadioSource radioSource, d7.d_2 continuation) {
        super(2, continuation);
        this.this$0 = radioSource;
        this.url = url;
    }

    @Override
    public final d7.d_2 create(Object obj, d7.d_2 continuation) {
        return new DownloadLambda(this.url, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadLambda) create((w7.c0_2) obj, (d7.d_2) obj2)).invokeSuspend(z6.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e7.a_2 coroutineSingletons = e7.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.b_2.h0(obj);
        try {
            Request request = new Request.Builder().url(this.url).build();
            Response response = this.this$0.client.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // A successful response with no body sets artwork to null; notifyState runs in
                // both success cases.
                this.this$0.artwork = body != null ? body.bytes() : null;
                this.this$0.notifyState();
            } else {
                // A failed status leaves artwork unchanged. Any exception, including one from
                // notifyState, is swallowed and the body still completes normally.
                response.close();
            }
        } catch (Exception unused) {
        }
        return z6.n_2.a;
    }
}
