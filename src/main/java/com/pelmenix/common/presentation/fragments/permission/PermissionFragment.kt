/*
 * Walks the user through the permissions the app still lacks, one step at a time.
 * PermissionStates.getPermissionState reports the current step. onResume re-reads it to fill in
 * the texts or, once DoneState is reached, continue startup with the token writer. The action
 * button calls requestPermission, which opens the matching settings screen or the runtime
 * permission dialog. Coming back from a settings screen resumes the fragment, and dialog results
 * go to ResultCallback.
 */
package com.pelmenix.common.presentation.fragments.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import callback.ResultCallback
import startup.StartNavigation
import com.pelmenix.launcher.R
import binding.PermissionBinding
import app.ui.BaseBindingFragment
import utils.PermissionStates
import app.permissions.CameraPermission
import app.permissions.DoneState
import app.permissions.InstallUnknownState
import app.permissions.KeyHandler
import app.permissions.LocationPermission
import app.permissions.NotificationPermission
import app.permissions.OverlayPermission
import app.permissions.PermissionBindingInflater
import app.permissions.PermissionStatus
import views.ViewUtils
import app.secure.token.TokenWriter
import app.preferences.AppPreferences
import java.lang.reflect.Method
import app.ui.actions.DependencyProvider

class PermissionFragment : BaseBindingFragment<PermissionBinding>(PermissionBindingInflater.INSTANCE) {

    /**
     * Created under a lock on first use and cast from what DependencyProvider returns; it is only
     * passed on to StartNavigation once every permission is done.
     */
    private val permissionHandler: TokenWriter by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        { DependencyProvider(this, 2).invoke() as TokenWriter }
    )

    /**
     * Registered as a field during construction, since the Activity Result API only accepts
     * registration before the fragment is started; the grant or denial arrives at ResultCallback.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ResultCallback(this, 9)
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Made focusable and focused so the key listener receives remote or keyboard keys without
        // a touch.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(KeyHandler(this, 0))

        binding?.apply {
            actionButton.setOnClickListener {
                requestPermission()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so coming back from a settings screen moves on to the next step or
        // finishes.
        val currentState = PermissionStates.getPermissionState(requireContext())

        val isOverlay = currentState is OverlayPermission
        // PermissionStatus shares the location texts with LocationPermission. For example,
        // CameraPermission yields EnableCameraPermission, NeedCameraPermission and WhyNeedCamera.
        if (isOverlay || currentState is NotificationPermission || currentState is LocationPermission || currentState is CameraPermission || currentState is InstallUnknownState || currentState is PermissionStatus) {
            val action = when {
                isOverlay -> R.string.EnableOverlayPermission
                currentState is NotificationPermission -> R.string.EnableNotificationPermission
                currentState is LocationPermission || currentState is PermissionStatus -> R.string.EnableLocationPermission
                currentState is CameraPermission -> R.string.EnableCameraPermission
                currentState is InstallUnknownState -> R.string.EnableInstallPermission
                else -> R.string.app_name
            }
            val title = when {
                isOverlay -> R.string.NeedOverlayPermission
                currentState is NotificationPermission -> R.string.NeedNotificationPermission
                currentState is LocationPermission || currentState is PermissionStatus -> R.string.NeedLocationPermission
                currentState is CameraPermission -> R.string.NeedCameraPermission
                currentState is InstallUnknownState -> R.string.NeedInstallPermission
                else -> R.string.app_name
            }

            val rationale = getRationaleResId(currentState)

            binding?.let { binding ->
                with(binding) {
                    actionText.setText(action)
                    titleText.setText(title)
                    rationaleText.setText(rationale)

                    // The container is shown only when a step still needs the user.
                    ViewUtils.show(container)
                }
            }
        } else if (currentState is DoneState) {
            StartNavigation.continueFrom(this, requireContext(), permissionHandler)
        } else {
            // Any state outside these types throws NoWhenBranchMatchedException.
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Acts on the state read afresh, not on what onResume showed. Several branches call this
     * method again when a step turns out to be satisfied already, so the next state is handled in
     * the same tap.
     */
    fun requestPermission() {
        val currentState = PermissionStates.getPermissionState(requireContext())
        val isOverlay = currentState is OverlayPermission
        if (isOverlay) {
            try {
                // Opens this package's overlay settings page; if overlay is already allowed, it
                // re-runs to handle the next state.
                if (!Settings.canDrawOverlays(requireContext())) {
                    startActivity(Intent(
                        android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + requireContext().packageName)
                    ))
                } else {
                    requestPermission()
                }
            } catch (ex: Exception) {
                com.bumptech.glide.e_2.f(this, "TTT")

                // If that page cannot be started, falls back to the general applications settings
                // list, and a second failure is caught here too.
                try {
                    if (!Settings.canDrawOverlays(requireContext())) {
                        startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
                    } else {
                        requestPermission()
                    }
                } catch (ex: Exception) {
                    com.bumptech.glide.e_2.f(this, "TTT")
                }

            }
        } else if (currentState is InstallUnknownState) {
            // Same pattern for installing unknown apps: the package's own page first, then the
            // applications list if that throws.
            try {
                startActivity(Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + requireContext().packageName)
                ))
            } catch (ex: Exception) {
                com.bumptech.glide.e_2.f(this, "TTT")
                try {
                    startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
                } catch (ex: Exception) {
                    com.bumptech.glide.e_2.f(this, "TTT")
                }
            }
        } else {
            val isNotification = currentState is NotificationPermission
            if (isNotification || currentState is CameraPermission || currentState is LocationPermission || currentState is PermissionStatus) {
                // PermissionStatus opens the system location settings. If that cannot start,
                // hasGeoLocationPermission is stored as false and the state is re-read.
                if (currentState is PermissionStatus) {
                    try {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    } catch (ex: Exception) {
                        AppPreferences.preferences?.edit()?.apply {
                            putBoolean("hasGeoLocationPermission", false)
                            apply()
                        }

                        requestPermission()
                    }
                } else {
                    // Maps the state to a runtime permission name. LocationPermission carries its
                    // own name, and a null result does nothing.
                    val permission = when {
                        isOverlay -> "android.permission.SYSTEM_ALERT_WINDOW"
                        isNotification -> "android.permission.POST_NOTIFICATIONS"
                        currentState is LocationPermission -> currentState.permission
                        currentState is CameraPermission -> "android.permission.CAMERA"
                        else -> null
                    }
                    permission?.let { perm ->
                        if (ContextCompat.checkSelfPermission(this@PermissionFragment.requireContext(), perm) == PackageManager.PERMISSION_GRANTED) {
                            requestPermission()
                        } else {
                            val activity = requireActivity()
                            // Decides whether to show the rationale toast first.
                            // POST_NOTIFICATIONS below API 33 gives false, since it is not a
                            // runtime permission there. API 32 and up asks the activity, and API
                            // 31 exactly calls PackageManager's method by reflection, falling back
                            // to the activity if reflection fails. Lower levels ask the activity.
                            // For example, CAMERA on API 31 takes the reflection path.
                            val shouldShow = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(
                                    "android.permission.POST_NOTIFICATIONS",
                                    perm
                                )
                            ) {
                                false
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                                    activity.shouldShowRequestPermissionRationale(perm)
                                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
                                    try {
                                        val packageManager =
                                            activity.application.packageManager
                                        val method: Method = PackageManager::class.java.getMethod(
                                            "shouldShowRequestPermissionRationale",
                                            String::class.java
                                        )
                                        method.invoke(
                                            packageManager,
                                            perm
                                        ) as Boolean
                                    } catch (e2: ReflectiveOperationException) {
                                        activity.shouldShowRequestPermissionRationale(perm)
                                    }
                                } else {
                                    activity.shouldShowRequestPermissionRationale(perm)
                                }
                            }
                            // The toast only explains; the permission dialog is launched whether
                            // or not the toast is shown.
                            if (shouldShow) {
                                val rationale = getRationaleResId(currentState)
                                Toast.makeText(
                                    requireContext(),
                                    rationale,
                                    Toast.LENGTH_LONG
                                ).show()
                            }


                            permissionLauncher.launch(perm)
                        }
                    }
                }
            } else if (currentState is DoneState) {
                // Done: continues startup, the same as in onResume.
                StartNavigation.continueFrom(this, requireContext(), permissionHandler)
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    companion object {
        @JvmStatic
        fun getRationaleResId(currentState: AppPreferences?): Int {
            val isOverlay = currentState is OverlayPermission
            val str: Int = if (isOverlay) {
                R.string.WhyNeedOverlay
            } else if (currentState is NotificationPermission) {
                R.string.WhyNeedNotification
            } else if (currentState is PermissionStatus || currentState is LocationPermission) {
                R.string.WhyNeedLocation
            } else if (currentState is CameraPermission) {
                R.string.WhyNeedCamera
            } else if (currentState is InstallUnknownState) {
                R.string.WhyNeedInstall
            } else {
                R.string.app_name
            }
            return str
        }
    }
}
