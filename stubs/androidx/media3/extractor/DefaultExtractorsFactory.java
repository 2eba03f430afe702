// Stand-in for media3's DefaultExtractorsFactory: keeps the extractor flags it is given.
package androidx.media3.extractor;

public final class DefaultExtractorsFactory {
    public int mp3ExtractorFlags;
    public boolean constantBitrateSeekingEnabled;

    public DefaultExtractorsFactory setMp3ExtractorFlags(int flags) { mp3ExtractorFlags = flags; return this; }
    public DefaultExtractorsFactory setConstantBitrateSeekingEnabled(boolean enabled) { constantBitrateSeekingEnabled = enabled; return this; }
}
