/*
 * Checks whether the active network reports internet capability, taking the Context from the
 * global Koin container. It returns false when there is no connectivity service or no capabilities
 * for the active network, which includes having no active network at all.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.koin.core.context.GlobalContext

/** Whether the device has a network that reaches the internet (the app's Context from Koin). */
object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val context = GlobalContext.get().get<Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val caps = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
