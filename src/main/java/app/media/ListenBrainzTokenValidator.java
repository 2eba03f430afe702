/*
 * Coroutine body that checks a ListenBrainz user token against the validate-token endpoint and
 * returns a Pair of user name and error message. A blank token returns two nulls without any
 * request. A valid token is saved with its user name in the queue's preferences. An invalid answer
 * or any exception yields a localized error. The HTTP call uses execute, so it blocks the thread
 * this body runs on.
 */
package app.media;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ListenBrainzTokenValidator extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ListenBrainzQueue $queue;
    public final String $token;

    public ListenBrainzTokenValidator(String token, ListenBrainzQueue queue, Continuation continuation) {
        super(2, continuation);
        this.$token = token;
        this.$queue = queue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListenBrainzTokenValidator(this.$token, this.$queue, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ListenBrainzTokenValidator) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ListenBrainzQueue queue = this.$queue;
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.b_2.h0(obj);
        // Surrounding whitespace is trimmed first, so a token of only spaces counts as empty and a
        // saved token never carries spaces at its ends.
        String token = StringsKt.trim(this.$token).toString();
        if (token.length() == 0) {
            return new Pair(null, null);
        }
        try {
            // The trimmed token goes in the Authorization header after the word Token, on a GET to
            // the API root taken from the queue.
            Response response = queue.client.newCall(new Request.Builder().url(ListenBrainzClientKt.getApiRoot(queue) + "/1/validate-token")
                    .header("Authorization", "Token " + token).build()).execute();
            Pair result;
            try {
                ResponseBody body = response.body();
                String text;
                if (body != null) {
                    text = body.string();
                } else {
                    text = null;
                }
                if (text == null) {
                    text = "";
                }
                // A missing or empty body is parsed as {}, so optBoolean on valid reads false and
                // the result is the invalid-token message rather than a JSON error.
                String json = text.length() == 0 ? "{}" : text;
                JSONObject object = new JSONObject(json);
                if (response.isSuccessful() && object.optBoolean("valid")) {
                    // optString gives an empty name when user_name is absent, so a success can
                    // carry an empty user.
                    String user = object.optString("user_name");
                    // Storing the token and user also removes any problem entry in the same edit,
                    // and apply writes it asynchronously.
                    queue.prefs.edit().putString("token", token).putString("user", user).remove("problem").apply();
                    result = new Pair(user, null);
                } else {
                    String message = Localizer.localized("Token non valido", "Invalid token", "Ongeldige token");
                    result = new Pair(null, message);
                }
            } catch (Throwable th) {
                // Close the response, keeping the original failure.
                android.support.v4.media.b_2.x(response, th);
                throw th;
            }
            android.support.v4.media.b_2.x(response, null);
            return result;
        } catch (Exception e) {
            // Any failure counts as no connection.
        }
        // Only Exception subclasses get here. An Error from the call or from parsing propagates to
        // the caller.
        String message = Localizer.localized("Nessuna connessione", "No connection", "Geen verbinding");
        return new Pair(null, message);
    }
}
