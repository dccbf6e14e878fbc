package network

import app.network.NetworkUtils

/** Whether the device has a network that reaches the internet (StartupCheckJob's name for it). */
fun isNetworkAvailable(): Boolean = NetworkUtils.isNetworkAvailable()
