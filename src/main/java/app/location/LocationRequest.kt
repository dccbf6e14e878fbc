package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext

/**
 * Whether the device can tell where it is: location permission granted and a last known location
 * from an enabled provider. Uses the application context from Koin.
 */
suspend fun requestLocation(): Boolean = withContext(Dispatchers.IO) {
    val context = GlobalContext.getOrNull()?.getOrNull<Context>(Context::class) ?: return@withContext false
    val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    if (!granted) return@withContext false
    val manager = context.getSystemService(LocationManager::class.java) ?: return@withContext false
    try {
        manager.getProviders(true).any { manager.getLastKnownLocation(it) != null }
    } catch (e: SecurityException) {
        false
    }
}
