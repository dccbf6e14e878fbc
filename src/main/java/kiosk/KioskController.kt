/*
 * Holds the kiosk-mode parts of a home-screen activity, built only through create. The activity
 * assigns kioskUi and firstRunWizard after construction, and the key handler's dispatch reaches
 * the wizard through that field.
 */
package kiosk

import android.app.Activity
import android.content.Intent
import app.launcher.LauncherDetector
import app.launcher.SystemBarsController
import firstrun.FirstRunWizard
import keys.KeyHandler
import listener.ActivityListener

/**
 * Kiosk mode of the host activity, present while it runs as the device's home app (started from a
 * HOME intent, or holding the HOME role): the
 * system-bar and touch rules (kioskUi), the first-run wizard, the listener that re-hides the bars,
 * and the remote's secret key sequence, which reopens the wizard on request.
 */
class KioskController private constructor(val activity: Activity) {
    lateinit var kioskUi: SystemBarsController
    /**
     * Must be assigned before the MENU sequence can complete, because dispatch reads it and
     * reading a lateinit before assignment throws.
     */
    lateinit var firstRunWizard: FirstRunWizard
    var activityListener: ActivityListener? = null

    /**
     * Removing the deferred-steps preference before showNextStep(true) makes the steps the user
     * skipped count as pending again.
     */
    val keyHandler: KeyHandler = KeyHandler(
        keys = KeyHandler.DEFAULT_LIST,
        dispatch = {
            // Asked for by the user: the skipped steps are offered again.
            firstRunWizard.prefs.edit().remove("wizard_deferred_steps").apply()
            firstRunWizard.showNextStep(true)
        }
    )

    companion object {
        /**
         * The controller when the activity runs as the device's home app, else null. Chosen from the
         * HOME chooser without being the default yet, it is still the kiosk, and MainActivity then
         * asks to be made the default.
         */
        @JvmStatic
        fun create(activity: Activity): KioskController? =
            if (activity.intent?.hasCategory(Intent.CATEGORY_HOME) == true || LauncherDetector.isDefaultLauncher(activity)) {
                // Either a HOME-category start intent or the default-launcher check is enough. A
                // missing intent falls through to the check.
                KioskController(activity)
            } else null
    }
}
