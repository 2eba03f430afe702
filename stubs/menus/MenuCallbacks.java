// Stand-in for Compose's text action-mode callback (named menus.MenuCallbacks by the code): the selection's bounds and
// the menu's actions, set by the toolbar that owns it.
package menus;

import androidx.compose.ui.geometry.Rect;
import kotlin.jvm.functions.Function0;

public class MenuCallbacks {
    public Function0 destroyCallback;
    public Rect bounds;
    public Function0 copyCallback;
    public Function0 pasteCallback;
    public Function0 cutCallback;
    public Function0 selectAllCallback;
}
