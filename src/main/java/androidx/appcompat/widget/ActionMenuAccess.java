/*
 * Placed in ActionMenuView's package so that outside code can read the view's non-public
 * item-click listener and menu-builder callback fields, exactly as the view itself holds them.
 */
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;

/** ActionMenuView's listeners as its own menu callbacks read them (package fields). */
public final class ActionMenuAccess {
    private ActionMenuAccess() {
    }

    public static ActionMenuView.OnMenuItemClickListener itemClickListener(ActionMenuView view) {
        return view.mOnMenuItemClickListener;
    }

    public static MenuBuilder.Callback menuBuilderCallback(ActionMenuView view) {
        return view.mMenuBuilderCallback;
    }
}
