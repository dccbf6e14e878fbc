/*
 * Builds the activity's settings menu: each entry pairs a string resource with a SettingsAction
 * that holds this host and an action number, and the presenter also receives this host.
 */
package host

import android.content.Intent
import app.settings.ActionEntry
import app.settings.SettingsAction
import com.pelmenix.launcher.R
import com.pelmenix.common.presentation.MainActivity
import menu.ActionMenu
import presenter.SettingsPresenter

/** Hosts the settings menu on the activity: its entries (SettingsAction kinds) and its presenter. */
class SettingsHost(@JvmField val activity: MainActivity) {
    @JvmField
    val presenter = SettingsPresenter(this)

    val menu = ActionMenu(
        listOf(
            ActionEntry(R.string.settings_system, SettingsAction(this, 0)),
            ActionEntry(R.string.settings_app_details, SettingsAction(this, 1)),
            ActionEntry(R.string.settings_rate, SettingsAction(this, 3)),
            ActionEntry(R.string.settings_share, SettingsAction(this, 4)),
            ActionEntry(R.string.settings_device_info, SettingsAction(this, 5))
        )
    )

    /**
     * Forwards to the activity, so code that holds only this host can start intents.
     */
    fun startActivity(intent: Intent) = activity.startActivity(intent)
}
