// Stand-in for media3's DefaultMediaSourceFactory: keeps the data-source or extractor settings it is given.
package androidx.media3.exoplayer.source;

import android.content.Context;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {
    public final Object dataSourceFactory;
    public final Object extractorsFactory;

    public DefaultMediaSourceFactory(Object dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = null;
    }

    public DefaultMediaSourceFactory(Context context, androidx.media3.extractor.DefaultExtractorsFactory extractorsFactory) {
        // Stays null here, while media3 builds a default data source factory from the context.
        this.dataSourceFactory = null;
        this.extractorsFactory = extractorsFactory;
    }
}
