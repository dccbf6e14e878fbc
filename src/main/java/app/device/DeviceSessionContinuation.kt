package app.device

import app.preferences.AppPreferences

import w0.z_2

suspend fun DeviceStatusViewModel.loadSession() =
    repository.fetchSession(
        if (AppPreferences.preferences!!.contains("DEVICE_ID")) {
            AppPreferences.preferences?.getLong("DEVICE_ID", 0L)!!
        } else {
            0L
        }
    )

suspend fun DeviceStatusViewModel.loadToken() = repository.fetchToken(deviceToken)

suspend fun z_2.connectClient() = c()
