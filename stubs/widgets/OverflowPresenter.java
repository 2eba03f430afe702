// Stand-in for appcompat's action-menu presenter (named widgets.OverflowPresenter by the code): opens the menu view's overflow.
package widgets;

public class OverflowPresenter {
    private final android.widget.ActionMenuView menuView;

    public OverflowPresenter(android.widget.ActionMenuView menuView) { this.menuView = menuView; }

    public boolean showOverflow() { return menuView.showOverflowMenu(); }
}
