/*
 * Runs LogTimingCollector against a BackendServer on a free port, through the app's own
 * repositories after the application start is rerun with the URL pointing at it. The test
 * registers, checks the device-info report is skipped without a session, then activates the code,
 * refreshes tokens and checks the report is sent with the device's android id. Last it publishes a
 * SYNC device group and checks which start time applyGroup keeps. admin drives the server's
 * control side and sent lists what the device posted.
 */
package com.pelmenix.launcher.log

import app.preferences.AppPreferences
import app.repository.AdvertisingRepository
import app.repository.SyncRepository
import app.secure.token.TokenWriter
import com.pelmenix.common.data.remote.request.auth.RefreshTokensRq
import com.pelmenix.common.data.remote.request.auth.RegistrationRq
import device.LogTimingCollector
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signboard.BackendServer

/** LogTimingCollector against the backend stand-in: the timed device-info report and the synchronised group. */
@RunWith(RobolectricTestRunner::class)
class LogTimingTest {
    /**
     * Started with 0 as its port when the test instance is built; port() reads back the one it
     * got.
     */
    private val backend = BackendServer(600, 3600, 3600).also { it.start(0) }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("app.api.mainUrl")
    }

    private fun admin(method: String, call: String, body: String? = null): String =
        com.pelmenix.launcher.host.Backend.admin(backend, method, call, body)

    private fun sent(): List<JSONObject> {
        // What the first registered device has posted, as the server recorded it.
        val sent = JSONArray(admin("GET", "devices")).getJSONObject(0).getJSONArray("sent")
        return (0 until sent.length()).map { sent.getJSONObject(it) }
    }

    @Test
    fun deviceInfoGoesOnlyWithASessionAndTheGroupIsTheOneStartingThen() = runBlocking {
        System.setProperty("app.api.mainUrl", "http://127.0.0.1:${backend.port()}/api/")
        RuntimeEnvironment.getApplication().onCreate()
        val androidId = AppPreferences.preferences!!.getString("androidId", "")!!
        val tokens = KoinJavaComponent.get<TokenWriter>(TokenWriter::class.java).tokens
        tokens.save("", "")
        val manager = device.LogManager(KoinJavaComponent.get(SyncRepository::class.java))
        val auth = KoinJavaComponent.get<AdvertisingRepository>(AdvertisingRepository::class.java)
        // Registering yields the code that is activated later.
        val code = auth.register(RegistrationRq(androidId, false)).token

        // No session: nothing is sent and the earlier token stays.
        manager.deviceToken = "earlier"
        LogTimingCollector.measureDeviceInfo(manager)
        assertEquals("earlier", manager.deviceToken)

        admin("POST", "activate?code=$code")
        // Activating the code and refreshing gives the device a session token.
        assertTrue(auth.refreshTokens(RefreshTokensRq(auth.fetchToken(code).refreshToken)))
        LogTimingCollector.measureDeviceInfo(manager)
        // Once the report is sent, the manager holds the current session token.
        assertEquals(tokens.token, manager.deviceToken)
        assertTrue(tokens.token.isNotEmpty())
        // single fails if nothing, or more than one thing, was posted.
        val info = sent().single()
        assertEquals("POST v1/devices/info", info.getString("call"))
        assertEquals(androidId, info.getJSONObject("body").getString("androidId"))

        // Publishes group 3 with SYNC and a startSync of 5000.
        admin("PUT", "payloads", "{\"deviceGroup\":{\"id\":3,\"syncType\":\"SYNC\",\"startSync\":5000,\"payloads\":[]}}")
        // A start time that matches the group's is kept; 6000 does not match, leaving -1.
        LogTimingCollector.applyGroup(manager, 5000L)
        assertEquals(5000L, manager.timingTracker.startSync)
        LogTimingCollector.applyGroup(manager, 6000L)
        assertEquals(-1L, manager.timingTracker.startSync)
    }
}
