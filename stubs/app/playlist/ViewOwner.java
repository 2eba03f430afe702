// Stand-in for Compose's accessibility delegate of the compose view (named app.playlist.ViewOwner by the code): the
// system's AccessibilityManager and the list of enabled services it keeps in step.
package app.playlist;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import java.util.List;

public class ViewOwner {
    public final AccessibilityManager accessibilityManager;
    public List enabledServices;

    public ViewOwner(Context context) {
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
    }
}
