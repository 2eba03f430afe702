/*
 * Coroutine body that downloads a podcast feed from url with the repository's OkHttp client,
 * parses it into episodes for showName, and returns Songs holding one podcast SourceTrack per
 * episode. An empty body, no episodes or any exception yields a FailureResult instead, with its
 * message given in Italian, English and Dutch.
 */
package app.media;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.ResponseBody;

public final class PodcastLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final PodcastRepository repository;
    public final String showName;
    public final String fallbackImage;

    /**
     * The constructor takes url, showName and fallbackImage before the repository, and create
     * passes them back in that same order for each new run.
     */
    public PodcastLoader(Continuation continuation, String str, String str2, String str3, PodcastRepository podcastRepository) {
        super(2, continuation);
        this.url = str;
        this.repository = podcastRepository;
        this.showName = str2;
        this.fallbackImage = str3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PodcastLoader(continuation, this.url, this.showName, this.fallbackImage, this.repository);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is not kept. Each invoke builds a fresh copy through create and runs
        // invokeSuspend on it directly, and that body contains no suspending call.
        return ((PodcastLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PodcastRepository podcastRepository = this.repository;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.b_2.h0(obj);
        try {
            // execute blocks the calling thread until the response arrives. A missing body or a
            // null string both lead to the unavailable message.
            ResponseBody body = podcastRepository.client.newCall(new Request.Builder().url(this.url).build()).execute().body();
            String string = body != null ? body.string() : null;
            if (string == null) {
                return new FailureResult(Localizer.localized("Podcast non disponibile", "Show unavailable", "Podcast niet beschikbaar"));
            }
            ArrayList b = PodcastRepository.parseEpisodes(podcastRepository, string, this.showName);
            if (b.isEmpty()) {
                return new FailureResult(Localizer.localized("Nessun episodio", "No episodes", "Geen afleveringen"));
            }
            String str = this.fallbackImage;
            ArrayList arrayList = new ArrayList(a7.s_2.n0(b, 10));
            Iterator it2 = b.iterator();
            while (it2.hasNext()) {
                Episode episode = (Episode) it2.next();
                String str2 = episode.artwork;
                // A null artwork becomes an empty string in the track's own artwork field; the
                // artworkUrl input below is chosen separately.
                String str3 = str2 == null ? "" : str2;
                String str4 = episode.url;
                String str5 = episode.title;
                String str6 = episode.showTitle;
                double d = episode.duration;
                // When set, fallbackImage overrides the episode artwork only for artworkUrl. With
                // episode artwork a.jpg and fallbackImage show.jpg, the track keeps a.jpg and gets
                // artworkUrl(show.jpg); with no fallback it gets artworkUrl(a.jpg).
                if (str != null) {
                    str2 = str;
                }
                arrayList.add(new SourceTrack("podcast", str3, str4, str5, str6, str6, d, PodcastRepository.artworkUrl(str2), false, false, 768));
            }
            return new Songs(null, arrayList);
        } catch (IOException unused) {
            return new FailureResult(Localizer.localized("Il podcast non risponde: riprova più tardi", "The podcast is not answering: try again later", "De podcast reageert niet: probeer het later opnieuw"));
        } catch (Exception unused2) {
            return new FailureResult(Localizer.localized("Podcast non disponibile", "Show unavailable", "Podcast niet beschikbaar"));
        }
    }
}
