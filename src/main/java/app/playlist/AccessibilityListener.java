package app.playlist;

import android.view.accessibility.AccessibilityManager;

import app.collections.Collections2;

/**
 * Keeps the owner's list of enabled accessibility services in step with the system state.
 */
public final class AccessibilityListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final ViewOwner owner;

    public AccessibilityListener(ViewOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        // -1 asks for every feedback type; when disabled, the shared empty list replaces the old
        // one rather than clearing it.
        owner.enabledServices = enabled ? owner.accessibilityManager.getEnabledAccessibilityServiceList(-1)
                : Collections2.EMPTY;
    }
}
