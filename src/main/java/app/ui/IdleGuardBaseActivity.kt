/*
 * The binding is built in onCreate, and every handler that touches the no-connection banner relies
 * on it being set by then. Session commands arrive at the open handle methods, which change
 * preferences, navigate and show toasts. Logout and cache clean reset the saved positions, while
 * update and cache clean set the refresh flag before the play-content screen is recreated.
 * screenModel and authEvents are both resolved on first use and then kept for the activity's life.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.room.z0_2
import activity.BaseComponentActivity
import app.logging.LogCategory
import app.logging.LogManager
import app.preferences.AppPreferences
import app.ui.actions.ActivityMainInflater
import bindings.ActivityMainBinding
import components.ContainerOwner
import org.koin.core.context.GlobalContext
import gass.GassClient
import com.pelmenix.common.presentation.MainActivity
import com.pelmenix.launcher.R
import kotlinx.coroutines.launch
import session.SessionInterceptor
import settings.SettingsViewModel

/**
 * The host activity's base: shows activity_main (the nav host and the no-connection banner), keeps
 * the screen awake while shown (a signage screen must not go idle), holds the screen model and the
 * session's command streams, and carries out those commands.
 */
abstract class IdleGuardBaseActivity : BaseComponentActivity(), ContainerOwner {

    /**
     * Set only in onCreate; reading it earlier, as handleNetworkStateChange does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
        private set

    /** The screen model, from Koin as this activity's view model. */
    val screenModel: SettingsViewModel by lazy { ServiceFactory(this, 1).invoke() as SettingsViewModel }

    /** The session worker; its logout / update-payload / cache-clean streams are observed here. */
    val authEvents: SessionInterceptor by lazy { ServiceFactory(this, 0).invoke() as SessionInterceptor }

    fun getViewModel(): SettingsViewModel = screenModel

    /** The dependency container this activity resolves from: over the Koin the application started. */
    override fun getContainer(): GassClient =
        GassClient(GlobalContext.getOrNull() ?: throw IllegalStateException("KoinApplication has not been started"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainInflater.INSTANCE.invoke(layoutInflater) as ActivityMainBinding
        setContentView(binding.root)
    }

    /** Start-time work of the host: keeps the screen on, shows the connection state, logs the start. */
    suspend fun startupRoutine(activity: MainActivity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Reads the current value once, so the banner matches the connection state at start.
        handleNetworkStateChange(activity.screenModel.networkStateChanges.value)
        // A null or empty token counts as not registered.
        val registered = !activity.session.credentials.token.isNullOrEmpty()
        LogManager.info(LogCategory.STARTUP, TAG, "main screen started, registered=$registered")
    }

    private fun navController(): NavController = z0_2.y(this)

    /** The saved play positions start over (as after a login). */
    private fun resetPositions() {
        // With no preferences loaded, the safe calls make this a no-op; apply writes to disk
        // asynchronously.
        AppPreferences.preferences?.edit()
            ?.putInt("freePlannedPosition", 0)
            ?.putInt("currentBgPosition", 0)
            ?.putInt("CURRENT_POSITION", 0)
            ?.apply()
    }

    /** Shows the play-content screen anew (it loads the payload when created). */
    private fun reloadContent() {
        val nav = navController()
        // Acts only while the play-content screen is showing; from any other screen nothing is
        // recreated here.
        if (nav.currentDestination?.id == R.id.playContentFragment) {
            // Popping the current play-content entry, inclusive, before navigating to it replaces
            // it with a fresh instance instead of stacking a second copy.
            nav.navigate(
                R.id.playContentFragment, null,
                NavOptions.Builder().setPopUpTo(R.id.playContentFragment, true).build()
            )
        }
    }

    /** Logout: the session's tokens are cleared and the device goes back to registration. */
    open fun handleLogout(event: Unit) {
        LogManager.info(LogCategory.STARTUP, TAG, "logout")
        // Saving nulls clears the stored tokens before navigating, so the login screen starts
        // without a session.
        authEvents.tokenRepository.save(null, null)
        resetPositions()
        val nav = navController()
        // Popping up to the graph itself, inclusive, empties the back stack, so BACK cannot return
        // to the content after logout.
        nav.navigate(
            R.id.loginFragment, null,
            NavOptions.Builder().setPopUpTo(nav.graph.id, true).build()
        )
    }

    /** Update payload: the payload is fetched again and the content reloaded. */
    open fun handleUpdatePayload(event: Unit) {
        // Set before reloadContent so that the recreated screen sees the flag when it loads.
        AppPreferences.needsRefresh = true
        reloadContent()
    }

    /** Cache clean: downloaded files and saved positions are removed, then the content reloads. */
    open fun handleCacheClean(event: Unit) {
        resetPositions()
        AppPreferences.needsRefresh = true
        // The coroutine is cancelled along with the activity, and inside it the reload waits for
        // the clean-up task to return.
        lifecycleScope.launch {
            // The app's clear-cache task: saved positions, the download tracker's cache, the download folder.
            @Suppress("UNCHECKED_CAST")
            (app.coroutine.MultiTaskSuspendLambda(applicationContext, null, 6) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)(this)
            reloadContent()
        }
    }

    open fun handleProblemDevices(devices: List<String>) {
        // An empty list shows no toast; ["A", "B"] fills the message with "A, B".
        if (devices.isNotEmpty()) {
            showMessage(getString(R.string.problem_devices, devices.joinToString(", ")))
        }
    }

    open fun handleProblemDeviceError(message: String) = showMessage(message)

    /** The no-connection banner is shown while the device is offline. */
    open fun handleNetworkStateChange(connected: Boolean) {
        // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
        binding.layoutNoConnection.root.visibility = if (connected) View.GONE else View.VISIBLE
    }

    open fun handleScreenshotError(message: String) =
        showMessage(getString(R.string.screenshot_error, message))

    private fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val TAG = "IdleGuardBaseActivity"
    }
}
