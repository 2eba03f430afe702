/*
 * Continuation frame for MediaTree.loadSongs. flag, name, token and owner are public slots for
 * that method. invokeSuspend stores the result, sets label's sign bit and calls loadSongs again
 * with itself.
 */
package app.media;

public final class LoadContinuation4 extends f7.c_2 {
  public boolean flag;
  public String name;
  public String token;
  public MediaTree owner;
  public Object result;
  public int label;
  public final MediaTree repository;

  public LoadContinuation4(MediaTree repository, f7.c_2 continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.repository.loadSongs(null, null, false, this);
  }
}
