/*
 * Gives each ViewType a fixed Function2 instance under a table name. Calling one passes both
 * arguments to that ViewType's invoke and returns what it returns. Several names differ from their
 * ViewType: for example, IMAGE_PLACEHOLDER draws EMPTY_CONTENT and FOCUS_PERMISSION_NOTE draws
 * FOCUS_INFO, so check the ViewType before changing one.
 */
package app.media;

import kotlin.jvm.functions.Function2;

/** ViewType's labels under the names the key tables use; each one draws its ViewType. */
public final class MediaSourceLambda implements Function2<Object, Object, Object> {
    /**
     * One shared instance per label; as static finals, each name always refers to the same object.
     */
    public static final MediaSourceLambda PHONE_VIDEOS = new MediaSourceLambda(ViewType.VIDEOS_FROM_PHONE);
    public static final MediaSourceLambda FROM_FILES = new MediaSourceLambda(ViewType.VIDEOS_FROM_FILES);
    public static final MediaSourceLambda CHOOSE_SONGS = new MediaSourceLambda(ViewType.CHOOSE_SONGS);
    public static final MediaSourceLambda IMAGE_PLACEHOLDER = new MediaSourceLambda(ViewType.EMPTY_CONTENT);
    public static final MediaSourceLambda LAST_FM = new MediaSourceLambda(ViewType.LAST_FM);
    public static final MediaSourceLambda LISTENBRAINZ = new MediaSourceLambda(ViewType.LISTEN_BRAINZ);
    public static final MediaSourceLambda USER_TOKEN = new MediaSourceLambda(ViewType.USER_TOKEN);
    public static final MediaSourceLambda WRITE_FAILED = new MediaSourceLambda(ViewType.WRITE_FAILED);
    public static final MediaSourceLambda EXPORT = new MediaSourceLambda(ViewType.EXPORT);
    public static final MediaSourceLambda FOCUS = new MediaSourceLambda(ViewType.FOCUS);
    public static final MediaSourceLambda FOCUS_PERMISSION_NOTE = new MediaSourceLambda(ViewType.FOCUS_INFO);
    public static final MediaSourceLambda CLOSE_ICON = new MediaSourceLambda(ViewType.CLOSE_MARK);
    public static final MediaSourceLambda SEARCH_FINISHED = new MediaSourceLambda(ViewType.SEARCH_FINISHED);
    public static final MediaSourceLambda OPEN_SOURCE_LICENCES = new MediaSourceLambda(ViewType.LICENCES);
    public static final MediaSourceLambda DOWNLOAD_NOTE = new MediaSourceLambda(ViewType.DOWNLOAD_FIRST_INFO);
    public static final MediaSourceLambda MUSIC_SERVER = new MediaSourceLambda(ViewType.MUSIC_SERVER);
    public static final MediaSourceLambda ADDRESS_HINT = new MediaSourceLambda(ViewType.ADDRESS);
    public static final MediaSourceLambda USER = new MediaSourceLambda(ViewType.USER);
    public static final MediaSourceLambda TITLE = new MediaSourceLambda(ViewType.TITLE);
    public static final MediaSourceLambda ARTIST = new MediaSourceLambda(ViewType.ARTIST);
    public static final MediaSourceLambda ALBUM = new MediaSourceLambda(ViewType.ALBUM);
    public static final MediaSourceLambda GENRE = new MediaSourceLambda(ViewType.GENRE);
    public static final MediaSourceLambda YEAR = new MediaSourceLambda(ViewType.YEAR);

    /**
     * The ViewType this instance draws; it is set once, at construction.
     */
    private final ViewType view;

    /**
     * The constructor is private, so the constants below are the only instances.
     */
    private MediaSourceLambda(ViewType view) {
        this.view = view;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The arguments go through unchanged and in the same order; no state of this class is read
        // or kept between calls.
        return view.invoke(composer, changed);
    }
}
