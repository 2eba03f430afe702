/*
 * Suspend block that checks the Spotify Web API /v1/me endpoint with the stored bearer token,
 * using a blocking OkHttp execute(). A 401 reply clears the saved spotify_access_token and, if a
 * callback is set, reports a PlaybackState2 carrying the message Spotify session expired. Any
 * other status, and any exception, ends the block without effect.
 */
package app.media;

import okhttp3.Request;
import okhttp3.Response;
import kotlin.jvm.functions.Function2;

public final class SpotifySessionCheck extends f7.i_2 implements Function2<Object, Object, Object> {
    public final String token;

    public final SpotifyClient state;

    public SpotifySessionCheck(d7.d_2 completion, String token, SpotifyClient state) {
        super(2, completion);
        this.token = token;
        this.state = state;
    }

    @Override
    public final d7.d_2 create(Object value, d7.d_2 completion) {
        // Each run gets a fresh instance carrying the same token and client. invoke builds one
        // this way and starts it with z6.n_2.a.
        return new SpotifySessionCheck(completion, this.token, this.state);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SpotifySessionCheck) create((w7.c0_2) p1, (d7.d_2) p2)).invokeSuspend(z6.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e7.a_2 coroutineSingletons = e7.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.b_2.h0(obj);
        try {
            Request request = new Request.Builder().url("https://api.spotify.com/v1/me").header("Authorization", "Bearer ".concat(this.token)).build();
            Response response = this.state.httpClient.newCall(request).execute();
            // The body is never read. code() still works after close because the status line has
            // already been received.
            response.close();
            if (response.code() == 401) {
                // Storing null under the key drops the saved token, so the expired value is not
                // reused from prefs.
                this.state.prefs.putString("spotify_access_token", null);
                kotlin.jvm.functions.Function1 callback = this.state.callback;
                if (callback != null) {
                    callback.invoke(new PlaybackState2(0.0d, 0.0d, false, false, false, "Spotify session expired", null, null, null, 479));
                }
            }
        } catch (Exception unused) {
        }
        return z6.n_2.a;
    }
}
