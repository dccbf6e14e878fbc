package app.device

import app.preferences.AppPreferences

import store.StoreStep

suspend fun DeviceStatusViewModel.loadSession() =
    repository.fetchSession(
        if (AppPreferences.preferences!!.contains("DEVICE_ID")) {
            AppPreferences.preferences?.getLong("DEVICE_ID", 0L)!!
        } else {
            0L
        }
    )

suspend fun DeviceStatusViewModel.loadToken() = repository.fetchToken(deviceToken)

suspend fun StoreStep.connectClient() = run()
