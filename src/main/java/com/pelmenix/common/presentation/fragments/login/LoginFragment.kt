/*
 * Drives the device-code login screen by binding each view model stream to a handler, starting the
 * view model, and switching between the loading, code, expired and blocked panels as results
 * arrive. A shown code sets pendingRegistration, which handleConnectionRestored reads to bring the
 * code back. The expired and blocked screens clear that flag and schedule a new start() through
 * loginTask, which navigation cancels. Creating the fragment resets three stored positions to 0.
 */
package com.pelmenix.common.presentation.fragments.login

import binding.LoginBinding
import androidx.lifecycle.lifecycleScope
import app.coroutine.SharedSuspendLambda
import runtime.BoundMethodReference1
import app.coroutine.ScopeCoroutineBlock
import inject.DelegateFactory
import app.ui.actions.DependencyProvider
import observer.StreamObservers
import app.util.ApplicationLabel
import com.pelmenix.launcher.R
import app.ui.BaseBindingFragment
import login.LoginBindingInflater
import login.LoginStepLambda
import kotlinx.coroutines.Job as LoginTask
import config.AppInfo
import network.NoInternetException
import app.download.DownloadManagerProvider
import views.ViewUtils
import observer.ObserverAdapter
import app.preferences.AppPreferences
import app.device.DeviceStatusViewModel
import android.graphics.Color
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.pelmenix.common.data.remote.dto.auth.RegisterDto
import kotlinx.coroutines.delay

class LoginFragment : BaseBindingFragment<LoginBinding>(LoginBindingInflater) {
    /**
     * Keeps handleConnectionRestored from re-showing a code once the expired screen, the blocked
     * screen or navigation has replaced it.
     */
    var pendingRegistration: Boolean = false

    /**
     * Delayed restart job from showStatusScreen; a new one cancels the previous one first, so at
     * most one restart is pending.
     */
    var loginTask: LoginTask? = null

    val viewModel: DeviceStatusViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        DelegateFactory(this, DependencyProvider(this, 1), 2)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            it.titleText.text = ApplicationLabel.of(requireContext())
        }

        // Every observer is bound before viewModel.start() at the end of this method, each stream
        // to one handler of this class by name.
        StreamObservers.observe(this, viewModel.deviceState, BoundMethodReference1(1, this, LoginFragment::class.java, "handleRegistrationResult", "handleRegistrationResult(Lcom/pelmenix/common/data/remote/dto/auth/RegisterDto;)V", 0, 12))

        // Errors go through handleError to showError, and loading flags go through handleLoading
        // to setLoadingVisible.
        viewModel.events.observe(this, ObserverAdapter(BoundMethodReference1(1, this, LoginFragment::class.java, "handleError", "handleError(Ljava/lang/Throwable;)V", 0, 13), 1))

        val mutableEventFlow = viewModel.liveData
        mutableEventFlow.observe(this, ObserverAdapter(BoundMethodReference1(1, this, LoginFragment::class.java, "handleLoading", "handleLoading(Z)V", 0, 14)))

        // Pairing: soundState leads to play content, registerDone to the expired panel, errorEvent
        // to the blocked panel and completeEvent to the restored text.
        StreamObservers.observe(this, viewModel.soundState, BoundMethodReference1(1, this, LoginFragment::class.java, "handleNavigateToPlayContent", "handleNavigateToPlayContent(Lcom/pelmenix/common/data/local/security/TokenManager;)V", 0, 15))
        StreamObservers.observe(this, viewModel.registerDone, BoundMethodReference1(1, this, LoginFragment::class.java, "handleDeviceCodeExpired", "handleDeviceCodeExpired(Z)V", 0, 16))
        StreamObservers.observe(this, viewModel.errorEvent, BoundMethodReference1(1, this, LoginFragment::class.java, "handleDeviceBlocked", "handleDeviceBlocked(Z)V", 0, 17))
        StreamObservers.observe(this, viewModel.completeEvent, BoundMethodReference1(1, this, LoginFragment::class.java, "handleConnectionRestored", "handleConnectionRestored(Z)V", 0, 18))

        // Launched in the fragment's own lifecycleScope on IO, so it is tied to the fragment
        // rather than to its view, unlike loginTask.
        lifecycleScope.launch(Dispatchers.IO, block = ScopeCoroutineBlock(this, null, 4))

        binding?.let {
            it.actionButton.setOnClickListener(login.RegisterAgainClickListener(this, 4))
        }

        // showStatusScreen calls this again after the delay to ask for a fresh code or status.
        viewModel.start()
    }


    /**
     * Reuses the loading panel as an error panel: the spinner and code form are hidden and the
     * message is shown in red.
     */
    fun showErrorMessage(message: String){
        binding?.apply {
            ViewUtils.show(llLoading)
            ViewUtils.hide(avi)
            ViewUtils.hide(flLoginScreen)

            statusText.setTextColor(Color.RED)
            statusText.text = message
        }
    }

    /**
     * true hides every content panel and shows the spinner with the connecting text, resetting the
     * color from an error's red to black. false only hides the spinner and leaves the panel and
     * text for the next handler to set.
     */
    fun setLoadingVisible(visible: Boolean) {
        binding?.let { binding ->
            with(binding) {
                val progressText = statusText
                val progressIndicator = avi

                if (visible) {
                    ViewUtils.hide(flLoginScreen)
                    ViewUtils.hide(flDeviceCodeExpired)
                    ViewUtils.hide(flDeviceBlocked)
                    ViewUtils.show(llLoading)
                    ViewUtils.show(progressIndicator)
                    progressText.text = getString(R.string.ConnectionToTheServer)
                    progressText.setTextColor(Color.BLACK)
                } else {
                    ViewUtils.hide(progressIndicator)
                }
            }
        }
    }

    override fun showError(throwable: Throwable) {
        com.bumptech.glide.e_2.b(this, "TTT")

        // NoInternetException gets its own text. Otherwise the exception message is shown, and a
        // null or empty message falls back to ServerUnavailable: a message "timeout" shows
        // timeout, and a null message shows ServerUnavailable.
        val msg = if (throwable is NoInternetException)
            getString(R.string.NotConnectedToTheInternet)
        else
            (throwable.message ?: "").let {
                it.ifEmpty { getString(R.string.ServerUnavailable) }
            }


        showErrorMessage(msg)

        super.showError(throwable)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resets three stored positions to 0 each time the fragment is created. The first two
        // edits are skipped when preferences is null, while the third uses !! and throws in that
        // case.
        AppPreferences.preferences?.edit()?.apply {
            putInt("freePlannedPosition", 0)
            apply()
        }

        AppPreferences.preferences?.edit()?.apply {
            putInt("currentBgPosition", 0)
            apply()
        }

        AppPreferences.preferences!!.edit().apply {
            putInt("CURRENT_POSITION", 0)
            apply()
        }
    }

    fun handleError(throwable: Throwable) = showError(throwable)

    fun handleLoading(loading: Boolean) = setLoadingVisible(loading)

    /**
     * Shows the code a person enters on the backend. The view model polls the device's status
     * meanwhile (every 5 s) and moves on once the code is activated.
     */
    fun handleRegistrationResult(result: RegisterDto) {
        pendingRegistration = true
        binding?.apply {
            ViewUtils.hide(llLoading)
            ViewUtils.hide(flDeviceCodeExpired)
            ViewUtils.hide(flDeviceBlocked)
            ViewUtils.show(flLoginScreen)
            // The title is replaced by the formatted code text, with the app label and the token
            // as its two arguments.
            titleText.text = getString(R.string.LoginDeviceCode, ApplicationLabel.of(requireContext()), result.token)
        }
    }

    /** The code expired: says so, and a new code is requested in 5 s. */
    fun handleDeviceCodeExpired(expired: Boolean) = showStatusScreen(expired, false)

    /** The backend blocked the device: says so, and asks again in 5 s (an unblocked device goes on). */
    fun handleDeviceBlocked(blocked: Boolean) = showStatusScreen(false, blocked)

    /**
     * The backend answers again after failed attempts: a code still waiting for activation is shown
     * again, otherwise the status text says so.
     */
    fun handleConnectionRestored(restored: Boolean) {
        // Example: restored true, a code pending and deviceState holding a RegisterDto re-shows
        // that code. Restored false sets the connecting text, and restored true with nothing
        // pending shows ConnectionRestored.
        val shown = viewModel.deviceState.value
        if (restored && pendingRegistration && shown is RegisterDto) {
            handleRegistrationResult(shown)
            return
        }
        binding?.statusText?.apply {
            setTextColor(Color.BLACK)
            setText(if (restored) R.string.ConnectionRestored else R.string.ConnectionToTheServer)
        }
    }

    /** Activated (event: the registration answer, or true when the backend reports it activated): on to play content. */
    fun handleNavigateToPlayContent(event: Any?) {
        // Cancels any scheduled restart so it cannot call start() after leaving. popUpTo
        // loginFragment inclusive removes this screen from the back stack.
        loginTask?.cancel()
        pendingRegistration = false
        NavHostFragment.findNavController(this).navigate(
            R.id.playContentFragment, null, NavOptions.Builder().setPopUpTo(R.id.loginFragment, true).build()
        )
    }

    /**
     * Callers pass at most one flag as true, and handleDeviceCodeExpired(false) hides both panels
     * yet still schedules a restart. The restart runs in the view's lifecycle scope, so it is
     * cancelled if the view is destroyed first.
     */
    private fun showStatusScreen(expired: Boolean, blocked: Boolean) {
        pendingRegistration = false
        binding?.apply {
            ViewUtils.hide(llLoading)
            ViewUtils.hide(flLoginScreen)
            if (expired) ViewUtils.show(flDeviceCodeExpired) else ViewUtils.hide(flDeviceCodeExpired)
            if (blocked) ViewUtils.show(flDeviceBlocked) else ViewUtils.hide(flDeviceBlocked)
        }
        loginTask?.cancel()
        loginTask = viewLifecycleOwner.lifecycleScope.launch {
            delay(DeviceStatusViewModel.LONG_DELAY)
            viewModel.start()
        }
    }

    companion object {
        @JvmStatic
        suspend fun clearLocalData(loginFragment: LoginFragment) {
            DownloadManagerProvider.INSTANCE.getDownloadTracker(
                loginFragment.requireContext().applicationContext
            ).clear()


            val externalDir =
                loginFragment.requireContext().applicationContext.getExternalFilesDir(AppInfo.downloadDir)
                    ?: File("/storage/emulated/0/Android/data/com.pelmenix.tv/files/Download/")

            withContext(Dispatchers.IO, SharedSuspendLambda(externalDir, null, 9) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)

            withContext(Dispatchers.IO, LoginStepLambda(loginFragment, null, 0))
            withContext(Dispatchers.Main, LoginStepLambda(loginFragment, null, 1))
        }
    }
}
