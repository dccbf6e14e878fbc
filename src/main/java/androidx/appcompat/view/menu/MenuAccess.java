/*
 * Placed in the menu package so it can hand a presenter's non-public mMenu field to outside code.
 */
package androidx.appcompat.view.menu;

/** A presenter's menu, as its popup callback compares it. */
public final class MenuAccess {
    private MenuAccess() {
    }

    public static MenuBuilder menu(BaseMenuPresenter presenter) {
        return presenter.mMenu;
    }
}
