/*
 * Starts background loading of songs or albums from a MediaServerClient, wiring together several
 * Compose MutableState holders. The two constructors take the same eleven values in different
 * orders, and fix variant at 0 and 1 respectively. Variant 0 turns state.g into a List via
 * a7.q_2.X0: more than 100 songs are only published to listState, while smaller lists get a
 * DownloadSongsJob passed to w7.e0_2.u. Variant 1 always passes a LoadAlbumsCoroutine to
 * w7.e0_2.u. In both cases the w7.v1_2 result is stored in output.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import android.content.Context;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoadTask implements Function0<Object> {
    public final MutableState errorState;
  public final a1.z_2 state;
  public final MutableState listState;
  public final w7.c0_2 scope;
  public final Function1<Object, Object> onSelect;
  public final MutableState selectionState;
  public final Function0<Object> onDone;
  public final Context context;
  public final MediaServerClient adapter;
  public final MutableState pageState;
  public final MutableState output;
  public final int variant;

  public LoadTask(a1.z_2 state, MutableState listState, w7.c0_2 scope, Function1<Object, Object> onSelect,
          MutableState selectionState, Function0<Object> onDone, Context context, MediaServerClient adapter,
          MutableState pageState, MutableState errorState, MutableState output) {
    // Variant is not a parameter here: choosing this overload selects the songs path.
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

  public LoadTask(a1.z_2 store, w7.c0_2 scope, MutableState listState,
          MediaServerClient adapter, MutableState selectionState, MutableState pageState,
          MutableState errorState, Function1<Object, Object> onSelect, Function0<Object> onDone, Context context, MutableState output) {
    // This overload selects the albums path. Note that scope and listState come in a different
    // order than in the other constructor.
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
        // The test is strictly greater than 100, so exactly 100 songs still take the job path. A
        // longer list is only published, and nothing is started.
        if (songs.size() > 100) {
          this.listState.setValue(songs);
        } else {
          Function1<Object, Object> onSelect = this.onSelect;
          MutableState selectionState = this.selectionState;
          Function0<Object> onDone = this.onDone;
          Context context = this.context;
          MediaServerClient adapter = this.adapter;
          MutableState pageState = this.pageState;
          MutableState errorState = this.errorState;
          DownloadSongsJob job = new DownloadSongsJob(songs, (kotlin.jvm.functions.Function1) onSelect, selectionState, (kotlin.jvm.functions.Function0) onDone, context, adapter, pageState, errorState, null);
          w7.v1_2 deferred = w7.e0_2.u(this.scope, null, job, 3);
          // output receives the w7.v1_2 value only on the job path, not when the list was
          // published instead.
          this.output.setValue(deferred);
        }
        return z6.n_2.a;
      }
      default: {
        // This path has no size limit. Albums of any count go to LoadAlbumsCoroutine, which also
        // receives listState, scope and output itself.
        List albums = a7.q_2.X0(this.state.g);
        MutableState listState = this.listState;
        MediaServerClient adapter = this.adapter;
        MutableState selectionState = this.selectionState;
        MutableState pageState = this.pageState;
        MutableState errorState = this.errorState;
        w7.c0_2 scope = this.scope;
        Function1<Object, Object> onSelect = this.onSelect;
        Function0<Object> onDone = this.onDone;
        Context context = this.context;
        MutableState output = this.output;
        LoadAlbumsCoroutine coroutine = new LoadAlbumsCoroutine(albums, listState, adapter, selectionState, pageState, errorState, scope, onSelect, onDone, context, output, null);
        w7.v1_2 deferred = w7.e0_2.u(scope, null, coroutine, 3);
        output.setValue(deferred);
        return z6.n_2.a;
      }
    }
  }
}
