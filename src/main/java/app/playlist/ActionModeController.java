/*
 * Holds a GestureView's ActionMode and menu callbacks as its SelectionToolbar; construction leaves
 * only the destroy callback set, bounds at zero and state at 2.
 */
package app.playlist;

import android.view.ActionMode;

import actions.IndexedAction;
import geometry.Bounds;
import menus.MenuCallbacks;

public final class ActionModeController implements SelectionToolbar {
   public ActionMode actionMode;
   public final MenuCallbacks settings;
   public int state;
   public final GestureView view;

   public ActionModeController(GestureView view) {
      this.view = view;
      // Destroy is routed through an IndexedAction that holds this controller.
      IndexedAction destroyAction = new IndexedAction(12, this);
      MenuCallbacks callbacks = new MenuCallbacks();
      callbacks.destroyCallback = destroyAction;
      callbacks.bounds = Bounds.ZERO;
      callbacks.copyCallback = null;
      callbacks.pasteCallback = null;
      callbacks.cutCallback = null;
      callbacks.selectAllCallback = null;
      this.settings = callbacks;
      this.state = 2;
   }
}
