/*
 * Opens a dialog that lists the host menu's entry titles in entry order, with a cancel button that
 * only dismisses it; picking a row goes to DialogClickListener with the menu.
 */
package presenter

import android.app.AlertDialog
import app.ui.actions.DialogClickListener
import host.SettingsHost

/** Shows the host's settings menu; a click runs the entry at that position (DialogClickListener kind 1). */
class SettingsPresenter(val host: SettingsHost) {
    fun open() {
        val activity = host.activity
        AlertDialog.Builder(activity)
            .setItems(host.menu.entries.map { activity.getString(it.titleRes) }.toTypedArray(),
                DialogClickListener(host.menu, 1))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
