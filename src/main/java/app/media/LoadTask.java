package app.media;

import android.content.Context;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Variant 0 starts a song download and variant 1 starts an album load. Each constructor fixes its
 * own variant, and their parameter orders differ.
 */
public final class LoadTask implements Function0<Object> {
    public final q0.x0_2 errorState;
  public final a1.z_2 state;
  public final q0.x0_2 listState;
  public final w7.c0_2 scope;
  public final Function1<Object, Object> onSelect;
  public final q0.x0_2 selectionState;
  public final Function0<Object> onDone;
  public final Context context;
  public final MediaServerClient adapter;
  public final q0.x0_2 pageState;
  public final q0.x0_2 output;
  public final int variant;

  public LoadTask(a1.z_2 state, q0.x0_2 listState, w7.c0_2 scope, Function1<Object, Object> onSelect,
          q0.x0_2 selectionState, Function0<Object> onDone, Context context, MediaServerClient adapter,
          q0.x0_2 pageState, q0.x0_2 errorState, q0.x0_2 output) {
    this.variant = 0;
    this.state = state;
    this.listState = listState;
    this.scope = scope;
    this.onSelect = onSelect;
    this.selectionState = selectionState;
    this.onDone = onDone;
    this.context = context;
    this.adapter = adapter;
    this.pageState = pageState;
    this.errorState = errorState;
    this.output = output;
  }

  public LoadTask(a1.z_2 store, w7.c0_2 scope, q0.x0_2 listState,
          MediaServerClient adapter, q0.x0_2 selectionState, q0.x0_2 pageState,
          q0.x0_2 errorState, Function1<Object, Object> onSelect, Function0<Object> onDone, Context context, q0.x0_2 output) {
    this.variant = 1;
    this.state = store;
    this.scope = scope;
    this.listState = listState;
    this.adapter = adapter;
    this.selectionState = selectionState;
    this.pageState = pageState;
    this.errorState = errorState;
    this.onSelect = onSelect;
    this.onDone = onDone;
    this.context = context;
    this.output = output;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0: {
        List songs = a7.q_2.X0(this.state.g);
        // More than 100 songs are only published to listState. No download is started for them.
        if (songs.size() > 100) {
          this.listState.setValue(songs);
        } else {
          Function1<Object, Object> onSelect = this.onSelect;
          q0.x0_2 selectionState = this.selectionState;
          Function0<Object> onDone = this.onDone;
          Context context = this.context;
          MediaServerClient adapter = this.adapter;
          q0.x0_2 pageState = this.pageState;
          q0.x0_2 errorState = this.errorState;
          // At most 100 songs reach the download job. The launched job is stored in output so it
          // can be observed or cancelled.
          DownloadSongsJob job = new DownloadSongsJob(songs, (kotlin.jvm.functions.Function1) onSelect, selectionState, (kotlin.jvm.functions.Function0) onDone, context, adapter, pageState, errorState, null);
          w7.v1_2 deferred = w7.e0_2.u(this.scope, null, job, 3);
          this.output.setValue(deferred);
        }
        return z6.n_2.a;
      }
      default: {
        List albums = a7.q_2.X0(this.state.g);
        q0.x0_2 listState = this.listState;
        MediaServerClient adapter = this.adapter;
        q0.x0_2 selectionState = this.selectionState;
        q0.x0_2 pageState = this.pageState;
        q0.x0_2 errorState = this.errorState;
        w7.c0_2 scope = this.scope;
        Function1<Object, Object> onSelect = this.onSelect;
        Function0<Object> onDone = this.onDone;
        Context context = this.context;
        q0.x0_2 output = this.output;
        // The album load always starts, whatever the count. Its job replaces the value in output.
        LoadAlbumsCoroutine coroutine = new LoadAlbumsCoroutine(albums, listState, adapter, selectionState, pageState, errorState, scope, onSelect, onDone, context, output, null);
        w7.v1_2 deferred = w7.e0_2.u(scope, null, coroutine, 3);
        output.setValue(deferred);
        return z6.n_2.a;
      }
    }
  }
}
