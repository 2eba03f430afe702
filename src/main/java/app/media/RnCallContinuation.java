/*
 * Continuation for PodcastRepository.fetch. On resume it stores the result, sets label's top bit
 * and re-enters fetch on the same receiver with itself.
 */
package app.media;

public final class RnCallContinuation extends f7.c_2 {
  public PodcastRepository repository;
  public Object result;
  public int label;
  public final PodcastRepository receiver;

  public RnCallContinuation(final PodcastRepository receiver,
                     final f7.c_2 completion) {
    super(completion);
    this.receiver = receiver;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.receiver.fetch(null, this);
  }
}
