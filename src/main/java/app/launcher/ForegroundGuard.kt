package app.launcher

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import com.pelmenix.common.presentation.MainActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the kiosk in front: while enabled, check() (run periodically by KeepAliveService) brings
 * MainActivity back when another app has come to the foreground. Paused while the user is sent
 * to a system settings screen on purpose (the first-run wizard), resumed when the app is back.
 */
object ForegroundGuard {
    @JvmField
    val enabled = AtomicBoolean(false)

    @JvmStatic
    fun resume() {
        enabled.set(true)
    }

    @JvmStatic
    fun pause() {
        enabled.set(false)
    }

    /** Whether the app may read usage stats (needed to see which app is in front). */
    @JvmStatic
    fun hasUsageStatsPermission(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        @Suppress("DEPRECATION")
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        } else {
            appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /** The package that last came to the foreground in the last minute, or null if unknown. */
    @JvmStatic
    fun foregroundPackage(context: Context): String? {
        if (!hasUsageStatsPermission(context)) return null
        val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        val events = usm.queryEvents(now - 60_000L, now)
        val event = UsageEvents.Event()
        var last: String? = null
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) last = event.packageName
        }
        return last
    }

    /** Brings MainActivity back to the front when the guard is on and another app is in front. */
    @JvmStatic
    fun check(context: Context) {
        if (!enabled.get()) return
        val front = foregroundPackage(context) ?: return
        if (front != context.packageName) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        }
    }
}
