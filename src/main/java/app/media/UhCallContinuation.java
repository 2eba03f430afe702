/*
 * Continuation for MediaUtils2.fetchIntoState. On resume it records the result, sets label's top
 * bit and re-enters fetchIntoState with this continuation.
 */
package app.media;

import androidx.compose.runtime.MutableState;

public final class UhCallContinuation extends f7.c_2 {
  public MutableState state;
  public Object result;
  public int label;

  public UhCallContinuation(final d7.d_2 completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return MediaUtils2.fetchIntoState(null, null, this);
  }
}
