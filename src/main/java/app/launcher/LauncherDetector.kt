package app.launcher

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import java.util.concurrent.atomic.AtomicBoolean

/** Whether this app is the device's home (launcher) app, and whether the HOME prompt was shown. */
object LauncherDetector {
    /** Set once the "pick the home app" screen has been opened in this process. */
    @JvmField
    val promptShown = AtomicBoolean(false)

    /**
     * True when this app is the device's home app: it holds the HOME role (Android 10+), or on older
     * releases the system's default HOME activity belongs to this package.
     */
    @JvmStatic
    fun isDefaultLauncher(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val roles = context.getSystemService(RoleManager::class.java)
            return roles != null && roles.isRoleAvailable(RoleManager.ROLE_HOME) && roles.isRoleHeld(RoleManager.ROLE_HOME)
        }
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val resolved = context.packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)
        return resolved?.activityInfo?.packageName == context.packageName
    }
}
