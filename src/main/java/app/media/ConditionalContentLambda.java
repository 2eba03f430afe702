/*
 * Composable body that shows one of two buttons depending on tokenState, both through n0.o1_2.h.
 * With no token, it shows lambda1 content with a QueueAction remembered in the composer slot as
 * the action. Its third argument isOk is true only when u7.l_2.x0 rejects nameState's text and
 * flagState is false. With a token, it shows lambda2 content that runs content directly. The
 * changed/B() check skips everything when the composer allows it.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConditionalContentLambda implements Function2<Object, Object, Object> {
  public final b8.d_2 scope;
  public final ListenBrainzQueue queue;
  public final Function0<Object> onRetry;
  public final Function0<Object> content;
  public final MutableState tokenState;
  public final MutableState nameState;
  public final MutableState flagState;
  public final MutableState errorState;

  public ConditionalContentLambda(
          final b8.d_2 scope, final ListenBrainzQueue queue,
          final Function0<Object> onRetry, final Function0<Object> content,
          final MutableState tokenState, final MutableState nameState,
          final MutableState flagState, final MutableState errorState) {
    super();
    this.scope = scope;
    this.queue = queue;
    this.onRetry = onRetry;
    this.content = content;
    this.tokenState = tokenState;
    this.nameState = nameState;
    this.flagState = flagState;
    this.errorState = errorState;
  }

  @Override
  public final Object invoke(final Object it, final Object changed) {
    Composer composer = (Composer) it;
    q0.p_2 composerImpl;
    if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (q0.p_2) composer).B()) {
      composerImpl.P();
    } else if ((String) this.tokenState.getValue() == null) {
      q0.p_2 ok = (q0.p_2) composer;
      // Each U call here is matched by a later p(false), inner group first, so both branches leave
      // the composer's groups balanced.
      ok.U(-1466128261);
      boolean isOk = !u7.l_2.x0(
              (String) this.nameState.getValue()) &&
              !(Boolean) this.flagState.getValue();
      ok.U(-1017123971);
      b8.d_2 scope = this.scope;
      // The action is rebuilt only when scope, queue or onRetry changed, or when the slot still
      // holds the empty marker q0.l_2.a; the captured state holders are not keys.
      boolean isDuplicate = ok.h(scope) |
              ok.h(this.queue) |
              ok.f(this.onRetry);
      Object value = ok.K();
      if (isDuplicate || value == q0.l_2.a) {
        QueueAction action = new QueueAction(scope,
                this.flagState, this.queue, this.onRetry,
                this.nameState, this.tokenState,
                this.errorState, 1);
        // Storing the new action in the slot lets later recompositions reuse the same instance.
        ok.e0(action);
        value = action;
      }

      Function0<Object> label = (Function0<Object>) value;
      ok.p(false);
      n0.o1_2.h(label, null, isOk, null, null, null,
            ComposableLambdaCache.lambda1, ok, 805306368, 506);
      ok.p(false);
    } else {
      q0.p_2 ok = (q0.p_2) composer;
      ok.U(-1017112674);
      y0.a_2 var4 = ComposableLambdaCache.lambda2;
      n0.o1_2.h(this.content, null, false,
              null, null,
              null, var4, ok, 805306368, 510);
      ok.p(false);
    }

    return z6.n_2.a;
  }
}
