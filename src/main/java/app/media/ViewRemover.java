/*
 * Runnable that holds a container and an ImageView and makes one removeView call when run,
 * whatever its kind.
 */
package app.media;

import android.view.ViewGroup;
import android.widget.ImageView;
import com.zalvimex.studio.MainActivity;

// Removes the image view from its container.

public final class ViewRemover implements Runnable {
    public final int kind;
    public final ViewGroup container;
    public final ImageView view;

    public ViewRemover(ViewGroup container, ImageView view, int kind) {
        this.kind = kind;
        this.container = container;
        this.view = view;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                boolean flag = MainActivity.globalFlag;
                // Both kinds make the same call. As with any Android view change, it must run on
                // the thread that owns the view hierarchy.
                this.container.removeView(this.view);
                return;
            }
            default: {
                boolean flag = MainActivity.globalFlag;
                this.container.removeView(this.view);
            }
        }
    }
}
