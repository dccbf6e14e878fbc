/*
 * Opens the system chooser to share a plain-text store link built from the app's package name,
 * titled with the share string.
 */
package dialogs

import android.content.Intent
import com.pelmenix.launcher.R
import com.pelmenix.common.presentation.MainActivity

/** Shares the app's store link through the system's share chooser. */
class ShareDialog(val activity: MainActivity) {
    fun show() {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${activity.packageName}")
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.settings_share)))
    }
}
