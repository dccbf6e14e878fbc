/*
 * Handles a click on a list-dialog item in one of two ways chosen by kind. Kind 0 opens one of
 * three debug dialogs on the activity, picked by item index. Any other kind runs the action of the
 * menu entry at the clicked index.
 */
package app.ui.actions;

import android.content.DialogInterface;

import app.settings.ActionEntry;

import com.pelmenix.common.presentation.MainActivity;

import debug.ClockCheckDialog;
import debug.ContentRepository;
import debug.LogsDialog;

import java.util.List;

import menu.ActionMenu;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                if (which == 0) {
                    new ClockCheckDialog(((MainActivity) this.target)).show();
                } else if (which == 1) {
                    new LogsDialog(((MainActivity) this.target), true).show();
                } else {
                    // Any index other than 0, 1 or 2 does nothing.
                    if (which != 2) {
                        return;
                    }
                    new ContentRepository(((MainActivity) this.target)).show();
                }

                return;
            default:
                // which must be a valid index into the entries, or get throws.
                Object entry = ((List) ((ActionMenu) this.target).entries).get(which);
                ((ActionEntry) entry).action.invoke();
                return;
        }
    }
}
