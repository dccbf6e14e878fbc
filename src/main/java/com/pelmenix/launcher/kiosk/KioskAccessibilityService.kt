/*
 * Each window-state event must pass four filters (event type, guard switch, a known package, and a
 * package that is neither this app's own nor ignored) before MainActivity is brought forward.
 */
package com.pelmenix.launcher.kiosk

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import app.launcher.ForegroundGuard
import com.pelmenix.common.presentation.MainActivity

/**
 * Accessibility service of kiosk mode (enabled by the first-run wizard's a11y step): while the
 * foreground guard is on, a window of another app coming to the front brings the kiosk back.
 */
class KioskAccessibilityService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // Only window-state changes matter; other events, such as content changes inside a window,
        // are dropped.
        if (event == null || event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        if (!ForegroundGuard.enabled.get()) return
        val pkg = event.packageName?.toString() ?: return
        if (pkg == packageName || pkg in IGNORED_PACKAGES) return
        // REORDER_TO_FRONT raises an existing MainActivity instead of stacking a new one; NEW_TASK
        // is needed because this is not an Activity context.
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    /** Nothing of this service's feedback runs, so there is nothing to stop. */
    override fun onInterrupt() = Unit

    companion object {
        /** Windows that may appear over the kiosk (system UI, input methods). */
        val IGNORED_PACKAGES = setOf("com.android.systemui", "android")
    }
}
