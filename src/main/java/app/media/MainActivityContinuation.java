/*
 * Continuation for MainActivity.measureFinishPicker. On resume it stores the result, sets label's
 * top bit and calls measureFinishPicker again with itself, so that call can tell a resumed call
 * from a fresh one.
 */
package app.media;

import com.zalvimex.studio.MainActivity;

public final class MainActivityContinuation extends f7.c_2 {
  public MainActivity activity;
  public float progress;
  public Object result;
  public int label;
  public final MainActivity owner;

  public MainActivityContinuation(final MainActivity owner,
                           final f7.c_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return MainActivity.measureFinishPicker(this.owner, 0.0F, this);
  }
}
