/*
 * Holds the suspended state of PodcastRepository.load. On resumption it stores the value in
 * result, sets the highest bit of value and calls the static load again with its owning
 * repository, null and itself as continuation.
 */
package app.media;

import java.util.Iterator;
import java.util.List;

public final class ListContinuation extends f7.c_2 {
    public List items;
    public String name;
    public Object result;
    public final PodcastRepository this$0;
    public PodcastRepository url;
    public Iterator uuid;
    public int value;

    public ListContinuation(PodcastRepository podcastRepository, f7.c_2 continuation) {
        super(continuation);
        this.this$0 = podcastRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.value |= Integer.MIN_VALUE;
        return PodcastRepository.load(this.this$0, null, this);
    }
}
