/*
 * Tests the app's MQTT remote control under Robolectric against a broker on the local machine.
 * Saving a JWT through TokenWriter makes the application open an MqttAndroidClient. Its user name
 * and client id are the token's sub, and its password is the token text. Tests poll the
 * application's static mqttHolder and lastToken with real sleeps, and read the connect options out
 * of Paho by reflection. They reach the SessionInterceptor's updatePayloadEvents flow by
 * publishing from a second plain MqttClient. closeClient resets the shared holder and the broker
 * property, so each test starts without a connection.
 */
package com.pelmenix.launcher

import android.os.Looper
import android.util.Base64
import app.preferences.AppPreferences
import app.secure.token.TokenWriter
import info.mqtt.android.service.MqttAndroidClient
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mqtt.PelmenixApplication
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.internal.ClientComms
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import session.SessionInterceptor

/** Remote control over MQTT against the local mosquitto (127.0.0.1:1883, started by CI and the start command). */
@RunWith(RobolectricTestRunner::class)
class MqttTest {
    /**
     * These are getters, not stored values, so every access reads the current application,
     * preferences and Koin binding, even after onCreate runs again.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PelmenixApplication
    private val androidId get() = AppPreferences.preferences!!.getString("androidId", "")!!
    private val tokens get() = KoinJavaComponent.get<TokenWriter>(TokenWriter::class.java)

    @After
    fun closeClient() {
        // Closing and nulling the static holder stops the next test from seeing this test's
        // connection as already connected.
        PelmenixApplication.mqttHolder?.client?.close()
        PelmenixApplication.mqttHolder = null
        // The broker property is set back to the local broker, undoing the silent-broker test's
        // redirect.
        System.setProperty("pelmenix.broker", "tcp://127.0.0.1:1883")
    }

    /** An access token as the backend issues it: a JWT whose sub is the device. */
    private fun jwt(sub: String, n: Int = 1): String {
        // Unpadded base64url without line breaks, the encoding that JWT parts use.
        fun part(s: String) = Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        // n only varies the token text for the same sub: jwt(id, 1) and jwt(id, 2) differ only
        // there.
        return part("{\"alg\":\"HS256\"}") + "." + part("{\"sub\":\"$sub\",\"n\":$n}") + ".sig"
    }

    private fun awaitConnected(): MqttAndroidClient {
        // Waits up to 10 s of real time, checking every 50 ms, until the holder is connected and
        // lastToken is set.
        val deadline = System.currentTimeMillis() + 10000
        while (PelmenixApplication.mqttHolder?.isConnected() != true || app.lastToken == null) {
            assertTrue("not connected to the broker", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
        return PelmenixApplication.mqttHolder!!.client
    }

    /** The options the client really connected with (Paho keeps them in its connection). */
    private fun connectOptions(client: MqttAndroidClient): MqttConnectOptions {
        // Reads two private fields by name, so renaming either one in its class makes this throw
        // NoSuchFieldException.
        val paho = MqttAndroidClient::class.java.getDeclaredField("client").apply { isAccessible = true }.get(client)
        val comms = MqttAsyncClient::class.java.getDeclaredField("comms").apply { isAccessible = true }.get(paho)
        return (comms as ClientComms).conOptions
    }

    @Test
    fun aTokenEventConnectsWithItsSubAndTopicCommandsReachTheSession() = runBlocking {
        val token = jwt(androidId)
        // Saving the token is the event that starts the connection; the refresh value is not
        // checked here.
        tokens.save(token, "refresh")
        val client = awaitConnected()
        val options = connectOptions(client)
        // The user name and client id are the androidId, matching the JWT's sub; the password is
        // the whole token text.
        assertEquals(androidId, options.userName)
        assertEquals(token, String(options.password))
        assertEquals(androidId, client.clientId)

        val session = app.sessionState.value as SessionInterceptor
        // Collection starts in its own coroutine before any command is published, so it is already
        // listening; withTimeout caps the wait at 10 s.
        val update = async(Dispatchers.Default) { withTimeout(10000) { session.updatePayloadEvents.first() } }
        // A different client id, so the publisher does not take over the app's session on the
        // broker.
        val publisher = MqttClient("tcp://127.0.0.1:1883", "test-" + androidId, MemoryPersistence())
        publisher.connect()
        try {
            // A malformed message is dropped and the connection carries on; the command after it arrives.
            publisher.publish("/topic/$androidId", "{not json".toByteArray(), 1, false)
            // The command is published again every 200 ms until the flow yields. The app may not
            // be subscribed yet when the first non-retained copy goes out.
            while (!update.isCompleted) {
                publisher.publish("/topic/$androidId", "{\"data\":{\"command\":\"UPDATE_PAYLOAD\"}}".toByteArray(), 1, false)
                Thread.sleep(200)
            }
            update.await()
            // The connection must still be up after the malformed message.
            assertTrue(client.isConnected)
        } finally {
            publisher.disconnect()
            publisher.close()
        }
    }

    @Test
    fun aSessionStoredByAnEarlierRunConnectsWhenTheAppStarts() {
        // Stored without a token event (as a run before a power cut left it), then the app's next start.
        tokens.tokens.save(jwt(androidId), "refresh")
        // Running onCreate again is the app's next start, and the connection must come from the
        // session it finds stored.
        RuntimeEnvironment.getApplication().onCreate()
        assertEquals(androidId, connectOptions(awaitConnected()).userName)
    }

    @Test
    fun aDroppedConnectionComesBackByItselfAndCommandsArriveAgain() = runBlocking {
        tokens.save(jwt(androidId), "refresh")
        val client = awaitConnected()
        // Another connection under the device's id (with a clean session): the broker drops the device's, and its subscription.
        val intruder = MqttClient("tcp://127.0.0.1:1883", androidId, MemoryPersistence())
        intruder.connect()
        intruder.disconnect()
        intruder.close()

        val session = app.sessionState.value as SessionInterceptor
        // 15 s here, more than the 10 s used elsewhere, leaves time for the reconnect before a
        // command can arrive.
        val update = async(Dispatchers.Default) { withTimeout(15000) { session.updatePayloadEvents.first() } }
        val publisher = MqttClient("tcp://127.0.0.1:1883", "test-" + androidId, MemoryPersistence())
        publisher.connect()
        try {
            while (!update.isCompleted) {
                // (The main looper runs the reconnect's subscription.)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                publisher.publish("/topic/$androidId", "{\"data\":{\"command\":\"UPDATE_PAYLOAD\"}}".toByteArray(), 1, false)
                Thread.sleep(200)
            }
            update.await()
            // assertSame: the same client object reconnected; no new client was built for the
            // recovery.
            assertSame(client, PelmenixApplication.mqttHolder!!.client)
        } finally {
            publisher.disconnect()
            publisher.close()
        }
    }

    @Test
    fun theSameTokenKeepsTheConnectionAndANewOneReconnects() {
        tokens.save(jwt(androidId, 1), "refresh")
        val first = awaitConnected()
        // Saving an identical token must not reconnect; the 500 ms pause gives a wrong reconnect
        // time to show before assertSame checks.
        tokens.save(jwt(androidId, 1), "refresh")
        Thread.sleep(500)
        assertSame(first, PelmenixApplication.mqttHolder!!.client)

        val renewed = jwt(androidId, 2)
        // A token that differs only in n counts as new. The wait ends once the holder has a
        // different client and lastToken equals the renewed text.
        tokens.save(renewed, "refresh")
        val deadline = System.currentTimeMillis() + 10000
        // === compares identity, so the loop waits for a new client object, not merely for a
        // change of state.
        while (PelmenixApplication.mqttHolder!!.client === first || app.lastToken != renewed) {
            assertTrue("no reconnect with the new token", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
        assertEquals(renewed, String(connectOptions(awaitConnected()).password))
    }

    @Test
    fun whileAConnectIsPendingTokenEventsWaitThirtySeconds() {
        // A broker that accepts the socket and never answers keeps the connect pending.
        ServerSocket(0).use { silent ->
            System.setProperty("pelmenix.broker", "tcp://127.0.0.1:${silent.localPort}")
            // The connect to the silent socket never completes, so the holder gets a client that
            // stays pending.
            tokens.save(jwt(androidId, 1), "refresh")
            val deadline = System.currentTimeMillis() + 10000
            while (PelmenixApplication.mqttHolder == null) {
                assertTrue(System.currentTimeMillis() < deadline)
                Thread.sleep(50)
            }
            val pending = PelmenixApplication.mqttHolder!!.client
            // A second token arriving within the 30 s window is held back: 500 ms later, the
            // pending client is still the one in the holder.
            tokens.save(jwt(androidId, 2), "refresh")
            Thread.sleep(500)
            assertSame(pending, PelmenixApplication.mqttHolder!!.client)

            // Robolectric's clock moves 31 s, just past the 30 s window, so the next token event
            // may replace the pending connect.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(31))
            tokens.save(jwt(androidId, 3), "refresh")
            while (PelmenixApplication.mqttHolder!!.client === pending) {
                // deadline is the one set before the first wait, so both waits share the same 10 s
                // of real time.
                assertTrue("no new connect after 30 s", System.currentTimeMillis() < deadline)
                Thread.sleep(50)
            }
            assertNotSame(pending, PelmenixApplication.mqttHolder!!.client)
        }
    }
}
