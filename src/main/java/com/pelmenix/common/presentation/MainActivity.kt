/*
 * Hosts the launcher's main screen and takes one of two input and lifecycle paths, depending on
 * whether kioskController resolves to a controller. With a controller, its kioskUi can swallow
 * touch and generic motion events and its key handler sees keys first. In that case onCreate also
 * installs a SystemBarsController, a six-step first-run wizard, a keep-alive service and a
 * once-per-process home-launcher prompt. Without a controller, keys go to keyHandler and then to
 * settingsKeyHandler. On both paths onCreate starts the screen model, the startup routine, the log
 * upload, the event observers and the volume observer. onResume records wizard steps granted in
 * system settings, and onStop finishes the activity once a session token is stored.
 */
package com.pelmenix.common.presentation

import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.UserManager
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.room.z0_2
import mqtt.PelmenixApplication
import app.ui.actions.DependencyProvider
import app.ui.actions.MainActivityActions
import app.ui.IdleGuardBaseActivity
import com.pelmenix.launcher.R
import com.pelmenix.launcher.kiosk.KeepAliveService
import app.settings.SettingsAction
import firstrun.FirstRunWizard
import host.SettingsHost
import keys.KeyHandler
import kiosk.KioskController
import kotlinx.coroutines.launch
import app.launcher.ForegroundGuard
import app.launcher.LauncherDetector
import app.launcher.SystemBarsController
import listener.ActivityListener
import app.logging.LogCategory
import app.logging.LogManager
import app.secure.token.TokenWriter
import app.ui.actions.VolumeObserver
import wizard.WizardChecks
import app.wizard.WizardStep

class MainActivity : IdleGuardBaseActivity() {

    /**
     * KioskController.create runs on the first read of kioskController, and its result, null
     * included, is cached from then on, so every null check in this class sees the same answer.
     */
    private val kioskControllerLazy = lazy { KioskController.create(this) }

    // Present only when the device runs in kiosk mode.
    val kioskController: KioskController? by kioskControllerLazy

    var volumeObserver: VolumeObserver? = null

    /**
     * Built once, on the first read of session, under a lock so that concurrent first reads share
     * one instance; the cast throws ClassCastException if the provider returns anything other than
     * a TokenWriter.
     */
    private val sessionLazy: Lazy<TokenWriter> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DependencyProvider(this, 0).invoke() as TokenWriter
    }

    val session: TokenWriter by sessionLazy

    /**
     * Used only on the non-kiosk path of dispatchKeyEvent, where it is asked before
     * settingsKeyHandler, so it wins for any key that both handle.
     */
    val keyHandler: KeyHandler = KeyHandler(
        keys = KeyHandler.DEFAULT_LIST,
        dispatch = MainActivityActions(this, 2)
    )

    /** The settings menu; outside kiosk mode the remote's SETTINGS key opens it (SettingsAction kind 2). */
    val settingsHost = SettingsHost(this)
    private val settingsKeyHandler = KeyHandler(listOf(KeyEvent.KEYCODE_SETTINGS), SettingsAction(settingsHost, 2))

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // In kiosk mode the system bars controller decides which pointer events are swallowed.
        val controller = kioskController
        // Returning true marks the event as consumed without calling super, so no view in the
        // window receives it.
        if (controller != null && controller.kioskUi.shouldBlock(ev)) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        // Same rule as dispatchTouchEvent.
        val controller = kioskController
        if (controller != null && controller.kioskUi.shouldBlock(ev)) {
            return true
        }
        return super.dispatchGenericMotionEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val controller = kioskController
        if (controller != null) {
            // Resolution order: a key the controller handles is consumed; BACK with a previous
            // entry goes to super; any other key is consumed unless kioskUi lists it as
            // pass-through. Only ACTION_DOWN reaches the controller's handler, so the matching
            // ACTION_UP falls through to the later branches.
            val consumed = when {
                // Remote-control keys handled by the kiosk controller.
                event.action == KeyEvent.ACTION_DOWN && controller.keyHandler.handle(event) -> true
                // BACK reaches the app while there is an entry to go back to, except on the player screen.
                event.keyCode == KeyEvent.KEYCODE_BACK && run {
                    val navController = z0_2.y(this)
                    val destination = navController.currentDestination
                    // A null current destination counts as having nothing to go back to, so BACK
                    // then goes to the pass-through check. On the player screen, BACK is consumed
                    // unless it is itself a pass-through key.
                    destination != null && destination.id != R.id.playContentFragment &&
                        navController.previousBackStackEntry != null
                } -> false
                else -> !controller.kioskUi.isPassThroughKey(event.keyCode)
            }
            if (!consumed) return super.dispatchKeyEvent(event)
        } else {
            // Only key-down events are offered to the handlers; key-up events and keys that
            // neither handler claims go to the normal dispatch.
            if (event.action == KeyEvent.ACTION_DOWN && (keyHandler.handle(event) || settingsKeyHandler.handle(event))) return true
            return super.dispatchKeyEvent(event)
        }
        // Reached only on the kiosk path when the event was consumed.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A USB attach intent while the user is still locked must not start the launcher UI.
        if (intent?.action == android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED) {
            val um = getSystemService(USER_SERVICE) as? UserManager
            // isUserUnlocked exists from API N, so on older releases the attach intent always
            // continues into full setup. finish plus return skips every later step, which leaves
            // volumeObserver null for onDestroy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && um != null && !um.isUserUnlocked) {
                finish()
                return
            }
        }
        com.bumptech.glide.e_2.b(this, "TTT")
        screenModel.start()
        // startupRoutine runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { startupRoutine(this@MainActivity) }
        // The log upload (device.LogManager, Koin) runs while this activity's view models live.
        androidx.lifecycle.ViewModelProvider(this, androidx.lifecycle.viewmodel.viewModelFactory { addInitializer(device.LogManager::class) { org.koin.java.KoinJavaComponent.get(device.LogManager::class.java) } })[device.LogManager::class.java].start()
        observeLifecycle()
        setupVolumeObserver()
        // Update clean-up: leftover .apk files in the downloads folder are deleted (DiagnosticsTask 6).
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO, block = app.coroutine.DiagnosticsTask(applicationContext, null, 6) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)

        kioskController?.let { controller ->
            controller.kioskUi = SystemBarsController(window)
            val wizard = FirstRunWizard()
            wizard.activity = this
            // The same preferences file holds the wizard_completed flag and the
            // wizard_completed_steps set that onCreate and onResume read.
            wizard.prefs = getSharedPreferences("pelmenix_launcher_wizard", MODE_PRIVATE)
            // The string keys are what onResume matches against pendingStepId and stores in
            // wizard_completed_steps, so renaming a key orphans its stored completion.
            wizard.steps = listOf(
                WizardStep("home", R.string.wizard_step_home_title, R.string.wizard_step_home_body,
                    WizardChecks::homeGranted, WizardChecks::openHomeSettings),
                WizardStep("usage", R.string.wizard_step_usage_title, R.string.wizard_step_usage_body,
                    WizardChecks::usageGranted, WizardChecks::openUsageSettings),
                WizardStep("overlay", R.string.wizard_step_overlay_title, R.string.wizard_step_overlay_body,
                    WizardChecks::overlayGranted, WizardChecks::openOverlaySettings),
                WizardStep("install", R.string.wizard_step_install_title, R.string.wizard_step_install_body,
                    WizardChecks::installGranted, WizardChecks::openInstallSettings),
                WizardStep("a11y", R.string.wizard_step_a11y_title, R.string.wizard_step_a11y_body,
                    WizardChecks::a11yGranted, WizardChecks::openA11ySettings),
                WizardStep("battery", R.string.wizard_step_battery_title, R.string.wizard_step_battery_body,
                    WizardChecks::batteryGranted, WizardChecks::openBatterySettings)
            )
            controller.firstRunWizard = wizard
            // Each time the listener fires, the system bars are re-applied through the same
            // kioskUi.
            controller.activityListener = ActivityListener(this) { controller.kioskUi.applySystemBars() }
            controller.kioskUi.applySystemBars()
            startKeepAliveService()
            // Ask once per process to pick this app as the home launcher.
            if (!LauncherDetector.isDefaultLauncher(this) && LauncherDetector.promptShown.compareAndSet(false, true)) {
                try {
                    startActivity(Intent("android.settings.HOME_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: Exception) {
                    com.bumptech.glide.e_2.b(LauncherDetector, "TTT")
                }
            }
            val firstRunWizard = controller.firstRunWizard
            // Nothing in this class sets wizard_completed, so the wizard keeps resuming here and
            // in onResume until other code sets it.
            if (!firstRunWizard.prefs.getBoolean("wizard_completed", false)) {
                firstRunWizard.showNextStep(false)
            }
        }
    }

    private fun startKeepAliveService() {
        val intent = Intent(this, KeepAliveService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, intent)
        } else {
            startService(intent)
        }
    }

    /**
     * Mirrors system volume changes into the screen model through a ContentObserver on Settings.System.
     */
    private fun setupVolumeObserver() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // A zero maximum would make the percentage below divide by zero, so in that case nothing
        // is registered and volumeObserver stays null.
        if (maxVolume > 0) {
            // Converts the stream level to a percentage with integer division, for example level 7
            // of maximum 15 gives 700 / 15 = 46.
            val currentVolume = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume
            val isMuted = audioManager.isStreamMute(AudioManager.STREAM_MUSIC)
            screenModel.setVolume(currentVolume, isMuted)
            val observer =
                VolumeObserver(audioManager, maxVolume, this, isMuted, Handler(Looper.getMainLooper()))
            volumeObserver = observer
            // With notifyForDescendants set to true, changes under any Settings.System child URI
            // reach the observer, and the main-looper Handler delivers its callbacks on the main
            // thread. It is unregistered in onDestroy.
            this.contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                observer
            )
        }
    }

    private fun observeLifecycle() {
        observer.StreamObservers.observe(this, authEvents.logoutEvents, ::handleLogout)

        observer.StreamObservers.observe(this, authEvents.updatePayloadEvents, ::handleUpdatePayload)

        observer.StreamObservers.observe(this, authEvents.cacheCleanEvents, ::handleCacheClean)

        observer.StreamObservers.observe(this, screenModel.problemDevices, ::handleProblemDevices)

        observer.StreamObservers.observe(this, screenModel.problemDeviceError, ::handleProblemDeviceError)

        observer.StreamObservers.observe(this, screenModel.networkStateChanges, ::handleNetworkStateChange)

        observer.StreamObservers.observe(this, screenModel.screenshotError, ::handleScreenshotError)

        // A single DeviceCommands instance is created here, and its handle receives every device
        // command event.
        observer.StreamObservers.observe(this, authEvents.deviceCommands, app.ui.actions.DeviceCommands(this)::handle)

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val controller = kioskController
        // Re-applies the bars whenever the window regains focus, for example after a dialog or a
        // system panel closes.
        if (controller != null && hasFocus) controller.kioskUi.applySystemBars()
    }

    override fun onResume() {
        super.onResume()
        com.bumptech.glide.e_2.b(this, "TTT")
        // Set to true here and back to false in onPause.
        PelmenixApplication.initialized = true
        kioskController?.let { controller ->
            controller.kioskUi.applySystemBars()
            ForegroundGuard.resume()
            val wizard = controller.firstRunWizard
            val prefs = wizard.prefs
            // Returning from a system settings screen: record the pending step if it is now satisfied.
            val pendingStepId = wizard.pendingStepId
            if (pendingStepId != null) {
                // Cleared before the check so that each return from a settings screen is evaluated
                // only once.
                wizard.pendingStepId = null
                val step = wizard.steps.firstOrNull { it.key == pendingStepId }
                if (step != null) {
                    if (step.isSatisfied(wizard.activity)) {
                        val completed = (wizard.prefs.getStringSet("wizard_completed_steps", emptySet())
                            ?: emptySet()).toMutableSet()
                        completed.add(pendingStepId)
                        prefs.edit().putStringSet("wizard_completed_steps", completed).apply()
                        LogManager.info(LogCategory.WIZARD, "FirstRunWizard", "granted step=$pendingStepId")
                    } else {
                        // A step not satisfied on return is handed back to the wizard instead of
                        // being recorded as completed.
                        wizard.deferStep(pendingStepId)
                        LogManager.warn(
                            LogCategory.WIZARD,
                            "FirstRunWizard",
                            "deferred step=$pendingStepId (not satisfied on return)",
                            null
                        )
                    }
                }
            }
            if (!prefs.getBoolean("wizard_completed", false)) {
                // Runs on every resume until wizard_completed is true, so the wizard moves on
                // after each settings screen.
                wizard.showNextStep(false)
                return
            }
        }
    }

    override fun onPause() {
        super.onPause()
        com.bumptech.glide.e_2.b(this, "TTT")
        PelmenixApplication.initialized = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        kioskController?.let {
            // Stored so that later reads of intent see the new one; outside kiosk mode the
            // activity keeps its old intent.
            setIntent(intent)
            it.kioskUi.applySystemBars()
            ForegroundGuard.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        com.bumptech.glide.e_2.b(this, "TTT")
        // volumeObserver is null when the maximum volume was zero or onCreate finished early, so
        // nothing is unregistered then.
        volumeObserver?.let { contentResolver.unregisterContentObserver(it) }
    }

    override fun onStart() {
        super.onStart()
        com.bumptech.glide.e_2.b(this, "TTT")
    }

    /**
     * With a non-empty session token the activity finishes when stopped, unless it is stopping for
     * a configuration change such as a rotation, in which case the recreated activity carries on.
     * With an empty token the activity stays alive in the background.
     */
    override fun onStop() {
        super.onStop()
        com.bumptech.glide.e_2.b(this, "TTT")
        // With a stored session token the activity is not kept in the background.
        if (session.credentials.token.isNotEmpty() && !isChangingConfigurations) finish()
    }
}
