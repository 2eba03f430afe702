/*
 * Layout listener that, on the view's first layout change, loads a studio asset page with its
 * query string into the view, which must be a WebView.
 */
package app.media;

import android.view.View;
import android.webkit.WebView;

public final class WebAssetLoader implements View.OnLayoutChangeListener {
    public final String $page;
    public final String $query;

    public WebAssetLoader(String page, String query) {
        this.$page = page;
        this.$query = query;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first keeps later layout changes from reloading the page.
        view.removeOnLayoutChangeListener(this);
        ((WebView) view).loadUrl("https://appassets.androidplatform.net/studio/" + this.$page + "?" + this.$query);
    }
}
