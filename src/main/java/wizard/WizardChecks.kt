/*
 * Every public function builds a fresh ModuleLambda for its fixed kind, invokes it on the given
 * context and casts the result: Boolean for checks, Intent for settings screens. Nothing is
 * cached, so each check call runs again. @JvmStatic lets Java call them as static methods on
 * WizardChecks.
 */
package wizard

import android.content.Intent
import app.di.ModuleLambda

/**
 * The first-run wizard's checks and settings screens, step by step: each *Granted tells whether the
 * step is done on the given context, each open*Settings builds the intent of its settings screen.
 * The bodies are ModuleLambda's wizard kinds (home 6/11, a11y 7/8, battery 9/10, usage 12/13,
 * overlay 14/15, install 16/17); the context parameter is untyped so the functions fit WizardStep.
 */
object WizardChecks {
    /**
     * A result that is not a Boolean, null included, fails the cast with an exception.
     */
    private fun check(kind: Int, context: Any): Boolean = ModuleLambda(kind).invoke(context) as Boolean

    /**
     * The same holds here for results that are not an Intent.
     */
    private fun intent(kind: Int, context: Any): Intent = ModuleLambda(kind).invoke(context) as Intent

    @JvmStatic fun homeGranted(context: Any): Boolean = check(6, context)
    @JvmStatic fun openHomeSettings(context: Any): Intent = intent(11, context)
    @JvmStatic fun usageGranted(context: Any): Boolean = check(12, context)
    @JvmStatic fun openUsageSettings(context: Any): Intent = intent(13, context)
    @JvmStatic fun overlayGranted(context: Any): Boolean = check(14, context)
    @JvmStatic fun openOverlaySettings(context: Any): Intent = intent(15, context)
    @JvmStatic fun installGranted(context: Any): Boolean = check(16, context)
    @JvmStatic fun openInstallSettings(context: Any): Intent = intent(17, context)
    @JvmStatic fun a11yGranted(context: Any): Boolean = check(7, context)
    @JvmStatic fun openA11ySettings(context: Any): Intent = intent(8, context)
    @JvmStatic fun batteryGranted(context: Any): Boolean = check(9, context)
    @JvmStatic fun openBatterySettings(context: Any): Intent = intent(10, context)
}
