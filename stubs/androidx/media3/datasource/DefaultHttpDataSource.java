// Stand-in for media3's DefaultHttpDataSource: its Factory keeps the HTTP settings it is given.
package androidx.media3.datasource;

public final class DefaultHttpDataSource {
    private DefaultHttpDataSource() {}

    public static final class Factory {
        public boolean allowCrossProtocolRedirects;
        public int connectTimeoutMs = 8000;
        public int readTimeoutMs = 8000;

        public Factory setAllowCrossProtocolRedirects(boolean value) { allowCrossProtocolRedirects = value; return this; }
        public Factory setConnectTimeoutMs(int ms) { connectTimeoutMs = ms; return this; }
        public Factory setReadTimeoutMs(int ms) { readTimeoutMs = ms; return this; }
    }
}
