/*
 * Shows a dialog asking the user to rate the app; confirming opens the app's store listing, found
 * by package name.
 */
package dialogs

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.pelmenix.launcher.R
import com.pelmenix.common.presentation.MainActivity

/** Asks to rate the app and opens its store page (the market app, else the web page). */
class RatingDialog(val activity: MainActivity, val cancelable: Boolean) {
    fun show() {
        // cancelable decides whether back or a touch outside may dismiss the dialog; the cancel
        // button has no listener, so it only closes it.
        AlertDialog.Builder(activity)
            .setTitle(R.string.settings_rate)
            .setMessage(R.string.rate_message)
            .setCancelable(cancelable)
            .setPositiveButton(R.string.settings_rate) { _, _ -> openStore() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun openStore() {
        val pkg = activity.packageName
        try {
            // The market scheme is tried first; when no app handles it, ActivityNotFoundException
            // leads to the web page instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")))
        }
    }
}
