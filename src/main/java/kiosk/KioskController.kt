package kiosk

import android.app.Activity
import app.launcher.LauncherDetector
import app.launcher.SystemBarsController
import firstrun.FirstRunWizard
import keys.KeyHandler
import listener.ActivityListener

/**
 * Kiosk mode of the host activity, present only while this app is the device's home app: the
 * system-bar and touch rules (kioskUi), the first-run wizard, the listener that re-hides the bars,
 * and the remote's secret key sequence, which reopens the wizard on request.
 */
class KioskController private constructor(val activity: Activity) {
    lateinit var kioskUi: SystemBarsController
    lateinit var firstRunWizard: FirstRunWizard
    var activityListener: ActivityListener? = null

    val keyHandler: KeyHandler = KeyHandler(
        keys = KeyHandler.DEFAULT_LIST,
        dispatch = {
            // Asked for by the user: the skipped steps are offered again.
            firstRunWizard.prefs.edit().remove("wizard_deferred_steps").apply()
            firstRunWizard.showNextStep(true)
        }
    )

    companion object {
        /** The controller when the app is the device's kiosk (default home) app, else null. */
        @JvmStatic
        fun create(activity: Activity): KioskController? =
            if (LauncherDetector.isDefaultLauncher(activity)) KioskController(activity) else null
    }
}
