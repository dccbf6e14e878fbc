/*
 * Runs process-wide startup and keeps a single MQTT connection. onCreate merges two older
 * preference files into one store, which lives in device-protected storage on API 24+. It then
 * records a root verdict and a random device id, installs a crash handler, takes the TokenManager
 * from Koin, and starts a coroutine that asks for a reconnect on every token event.
 * reconnectIfNeeded throttles and filters those requests, releases any old client and calls
 * initMqtt. initMqtt reads the sub claim from the access token, puts a fresh client into the
 * static mqttHolder and passes control to connectMqtt.
 */
package mqtt

import language.LanguageClickListener
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import session.SessionInterceptorLookup
import app.secure.token.TokenManager
import app.secure.token.TokenWriter
import callbacks.MqttActionListener
import com.scottyab.rootbeer.RootBeer
import base.SynchronizedLazyValue
import app.dispatch.TaggedHolder
import info.mqtt.android.service.MqttAndroidClient
import info.mqtt.android.service.QoS
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import logger.AppLogger
import app.logging.LogCategory
import app.logging.LogManager
import migration.PrefsMigrator
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.json.JSONObject
import org.koin.android.ext.android.getKoin
import org.koin.java.KoinJavaComponent
import provider.LoggerProvider
import app.enums.AppConfig
import startup.LaunchSource
import app.preferences.AppPreferences
import transport.MqttClientWrapper
import kotlin.jvm.Volatile

/**
 * Properties and init blocks run in textual order during construction, so launchSource is already
 * set when the init block copies it into defaultLaunchSource.
 */
abstract class PelmenixApplication : Application(), LoggerProvider {

    val launchSource: LaunchSource = LaunchSource.LAUNCHER

    /**
     * Resolved from Koin on first access, under a lock, so the Koin graph must be started before
     * anything reads it.
     */
    private val mqttLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<MqttClientWrapper>(MqttClientWrapper::class.java)
    }
    /**
     * This is kept as a Lazy object rather than a delegate, so launchMqttWhenReady reads `.value`
     * to get the TokenWriter whose eventFlow drives reconnects.
     */
    private val prefsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<TokenWriter>(TokenWriter::class.java)
    }
    private val tokenStoreLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<TokenManager>(TokenManager::class.java)
    }

    /**
     * This is assigned near the end of onCreate. Any call to initMqtt or reconnectIfNeeded before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var tokenStore: TokenManager
        private set

    val advertisingRepository: Lazy<app.repository.AdvertisingRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<app.repository.AdvertisingRepository>(app.repository.AdvertisingRepository::class.java)
    }

    val sessionState: SynchronizedLazyValue = SynchronizedLazyValue(SessionInterceptorLookup(this, 11))

    /**
     * This is written by connectMqtt and read by reconnectIfNeeded, possibly on different threads.
     * It holds the elapsedRealtime base, so wall-clock changes do not shift the 30 s window. Zero
     * means no connect has been attempted yet.
     */
    @Volatile
    @JvmField
    var lastConnectTime = 0L

    /**
     * Guard 2 in reconnectIfNeeded compares against this value to decide whether a live connection
     * already uses the current token.
     */
    @Volatile
    @JvmField
    var lastToken: String? = null

    final override fun getLogger(): AppLogger = AppLogger

    fun connectMqtt(mqttConfig: MqttConfig) {
        val username = mqttConfig.username
        val password = mqttConfig.password

        // Describe the token's claims; the text is built but not used
        if (!password.isBlank()) {
            // A JWT has dot-separated base64url segments, with the header first and the claims
            // second. With fewer than two segments there are no claims to read.
            val segments = password.split(".")
            if (segments.size < 2) {
                "<malformed: ${segments.size} segments>"
            } else {
                val header = try {
                    JSONObject(
                        String(
                            Base64.decode(segments[0], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING),
                            Charsets.UTF_8
                        )
                    )
                } catch (e: Exception) {
                    null
                }
                val claims = try {
                    JSONObject(
                        String(
                            Base64.decode(segments[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING),
                            Charsets.UTF_8
                        )
                    )
                } catch (e: Exception) {
                    null
                }
                if (claims != null) {
                    "alg=${header?.optString("alg")} sub=${claims.optString("sub")} aud=${claims.opt("aud")}" +
                        " scope=${claims.optString("scope")} exp=${claims.optLong("exp")}" +
                        " authorities=${claims.optString("authorities")}"
                }
            }
        }

        // The timestamp is taken before the connect attempt. A connect that fails still opens the
        // 30 s window that blocks reconnectIfNeeded.
        lastConnectTime = SystemClock.elapsedRealtime()
        // This throws NullPointerException if mqttHolder is null, so initMqtt must assign it
        // first.
        val mqttClient = getMqttClient()

        // Call back of the message
        val callbackHandler =
            MqttCallbackHandler(this)

        val actionCallback =
            TaggedHolder(this, mqttConfig, 12, false)

        var options: MqttConnectOptions?

        val mqttAndroidClient = mqttClient.client as MqttAndroidClient?
        mqttAndroidClient!!.setCallback(callbackHandler)
        // A fresh options object is built on every connect, so each attempt carries the latest
        // username and password.
        options = MqttConnectOptions()
        options!!.userName = username
        options!!.password = password.toCharArray()
        // Paho retries a lost connection by itself with these options, separately from the
        // token-driven reconnects done by reconnectIfNeeded.
        options!!.isAutomaticReconnect = true
        // A persistent session asks the broker to keep subscriptions and queued QoS 1/2 messages
        // for this client id across reconnects. The client id is the stored androidId.
        options!!.isCleanSession = false

        try {
            LogManager.info(
                LogCategory.MQTT,
                "MQTTClient",
                "connecting"
            )
            com.bumptech.glide.e_2.b(mqttClient, "TTT")
            // connect is asynchronous and returns a token at once. Success or failure arrives
            // later through the token's action callback, not as an exception here.
            val mqttToken =
                mqttAndroidClient.connect(options)
            mqttToken.actionCallback = actionCallback
        } catch (e: MqttException) {
            LogManager.error(
                LogCategory.MQTT, "MQTTClient", "connect threw", e
            )
        }
    }

    /** Construct the MQTT client and connect with whatever token is currently
     *  in tokenStore. */
    fun initMqtt() {
        // A token that is blank or has too few segments leads to an empty sub. A payload that
        // cannot be decoded or parsed is logged and also leads to an empty sub. The connect still
        // goes ahead in every case.
        val token = tokenStore.accessToken
        val subClaim = if (token.isNotBlank()) {
            try {
                val parts = token.split(".")
                if (parts.size >= 2) {
                    val payload = String(
                        android.util.Base64.decode(
                            parts[1],
                            android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING
                        ),
                        charset("UTF-8")
                    )
                    // For a token of the form "h.p.s", only "p" is decoded. optString returns ""
                    // when the claims have no "sub" field.
                    org.json.JSONObject(payload).optString("sub", "")
                } else ""
            } catch (e: Exception) {
                LogManager.error(LogCategory.MQTT, "JwtUtils", "failed to read sub from access token", e)
                ""
            }
        } else ""
        val mqttConfig = MqttConfig(subClaim, token)
        try {
            val context = applicationContext
            // This is the random UUID that onCreate stores. It is written before the token
            // coroutine starts, so it is normally present by the time this runs.
            val androidId = AppPreferences.preferences?.getString("androidId", "") ?: ""
            // The new wrapper replaces the shared static holder. reconnectIfNeeded has already
            // disconnected and closed the previous client.
            mqttHolder = MqttClientWrapper(26, false).apply {
                // The broker URI can be overridden through a JVM system property. Otherwise the
                // built-in default is used.
                client = MqttAndroidClient(
                    context, System.getProperty("pelmenix.broker", "tcp://203.0.113.10:1883"), androidId,
                )
            }
            getMqttClient()
            com.bumptech.glide.e_2.b(this, "TTT")
            connectMqtt(mqttConfig)
        } catch (e: Exception) {
            e.message
            com.bumptech.glide.e_2.b(this, "TTT")
            LogManager.error(
                LogCategory.MQTT, "PelmenixApplication", "initMqtt failed", e
            )
        }
    }

    /**
     * The order here matters. The preference store must be set before any AppConfig or
     * AppPreferences read, and tokenStore must be set before the coroutine starts.
     */
    override fun onCreate() {
        super.onCreate()
        // Initialize WorkManager explicitly
        try {
            val configuration = androidx.work.Configuration.Builder()
                .build()
            androidx.work.WorkManager.initialize(this@PelmenixApplication, configuration)
        } catch (e: Exception) {
            LogManager.error(LogCategory.CRASH, "PelmenixApplication",
                "WorkManager initialization failed", e)
        }

        // Device-protected storage can be read before the user first unlocks the device. Each
        // legacy file is moved there first, so the reads below find the existing data.
        val context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val deviceContext = this.createDeviceProtectedStorageContext()
            val sharedPrefFiles = listOf(
                "PelmenixPreference",
                "pelmenix",
                "Joramobile.sharedprefs"
            )
            for (prefName in sharedPrefFiles) {
                PrefsMigrator.move(deviceContext, this, prefName)
            }
            deviceContext
        } else {
            this
        }

        // Migrate all prefs into PelmenixPreference
        val oldDefaults = context.getSharedPreferences("pelmenix", Context.MODE_PRIVATE)
        val oldPrefs = context.getSharedPreferences("Joramobile.sharedprefs", 0)
        // Every later AppPreferences access in this class uses this single file.
        AppPreferences.preferences =
            context.getSharedPreferences("PelmenixPreference", Context.MODE_PRIVATE)
        // Both legacy files are snapshotted before either loop writes anything.
        val oldPrefMap = oldPrefs.getAll()
        val oldDefaultsMap = oldDefaults.getAll()

        // Migrate old Joramobile preferences
        for (entry in oldPrefMap.entries) {
            val key = entry.key
            val value = entry.value
            // Only the five SharedPreferences scalar types are copied. Any other stored value,
            // such as a string set, throws IllegalArgumentException out of onCreate. Each put is a
            // separate asynchronous apply.
            when (value) {
                is String -> {
                    // Don't copy old "null" placeholder values
                    if (value != "null" && value.isNotEmpty()) {
                        AppPreferences.preferences?.edit()?.putString(key, value)?.apply()
                    }
                }

                is Int -> AppPreferences.preferences?.edit()?.putInt(key, value)?.apply()
                is Boolean -> AppPreferences.preferences?.edit()?.putBoolean(key, value)?.apply()
                is Float -> AppPreferences.preferences?.edit()?.putFloat(key, value)?.apply()
                is Long -> AppPreferences.preferences?.edit()?.putLong(key, value)?.apply()
                else -> throw IllegalArgumentException("Unsupported preference type")
            }
        }

        // Clear migrated preferences
        oldPrefs.edit().clear().apply()

        // Migrate old pelmenix preferences
        for (entry in oldDefaultsMap.entries) {
            val key = entry.key
            val value = entry.value
            // This loop runs after the first, so when both legacy files hold the same key, the
            // value from the "pelmenix" file wins.
            when (value) {
                is String -> {
                    // Don't copy old "null" placeholder values
                    if (value != "null" && value.isNotEmpty()) {
                        AppPreferences.preferences?.edit()?.putString(key, value)?.apply()
                    }
                }

                is Int -> AppPreferences.preferences?.edit()?.putInt(key, value)?.apply()
                is Boolean -> AppPreferences.preferences?.edit()?.putBoolean(key, value)?.apply()
                is Float -> AppPreferences.preferences?.edit()?.putFloat(key, value)?.apply()
                is Long -> AppPreferences.preferences?.edit()?.putLong(key, value)?.apply()
                else -> throw IllegalArgumentException("Unsupported preference type")
            }
        }

        // Clear migrated pelmenix preferences
        oldDefaults.edit().clear().apply()

        // Read frequently accessed preferences
        val mAuthorization: String = AppConfig.ACCESS_TOKEN.stringValue() ?: ""
        mAuthorization.isBlank()
        val language: String = AppConfig.LANGUAGE.stringValue() ?: ""
        LanguageClickListener.apply(this, language)
        val isFirstVisit = AppConfig.FIRST_VISIT.booleanValue() == false

        // Read the stored device id if present
        var deviceId = 0L
        if(AppPreferences.preferences!!.contains("DEVICE_ID")) {
            deviceId = AppPreferences.preferences?.getLong("DEVICE_ID", 0)!!
        }

        val rootBeer = RootBeer(this)

        //Set pref to rooted or unrooted
        val rooted = rootBeer.isRooted
        // The verdict is recomputed on every launch and overwrites the previous one.
        AppPreferences.preferences?.edit()?.putBoolean("isRooted", rooted)?.apply()
        LogManager.info(
            LogCategory.ROOT, "PelmenixApplication",
            "RootBeer verdict rooted=$rooted"
        )

        val androidId = AppPreferences.preferences?.getString("androidId", "") ?: ""
        // The id is generated only once and then reused. It serves as the MQTT client id and as
        // the suffix of the device topic.
        if (androidId.isEmpty()) {
            val strUUID: String = UUID.randomUUID().toString()
            AppPreferences.preferences?.edit()?.putString("androidId", strUUID)?.apply()
        }

        // Replace error handler with custom error handler
        val originalExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous default handler is kept and passed to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(originalExceptionHandler))

        tokenStore = getKoin().get(TokenManager::class, null, null)
        // This runs on the IO dispatcher and collects for the life of appScope.
        appScope.launch {
            launchMqttWhenReady(this@PelmenixApplication)
        }
    }

    /**
     * Rebuild the MQTT client and connect again, unless a connect started
     * less than 30 s ago or the client is already connected with the
     * current token.
     */
    @Synchronized
    fun reconnectIfNeeded() {
        // The token is read first, so guard 2 compares the value that is current at this moment.
        val token = tokenStore.accessToken

        // Guard 1: rate-limit connections
        if (lastConnectTime != 0L &&
            SystemClock.elapsedRealtime() - lastConnectTime <
            30000L
        ) return

        // Guard 2: skip if connected with same token
        if (mqttHolder != null && getMqttClient().isConnected() && token == lastToken) return

        // Disconnect and close each have their own try, so close still runs if disconnect throws.
        if (mqttHolder != null) {
            val oldClient = getMqttClient().client as MqttAndroidClient
            try { oldClient.disconnect() } catch (e: Exception) {
                LogManager.warn(LogCategory.MQTT, "MQTTClient", "release: disconnect threw", e)
            }
            try { oldClient.close() } catch (e: Exception) {
                LogManager.warn(LogCategory.MQTT, "MQTTClient", "release: close threw", e)
            }
        }
        // @Synchronized on the application instance stops the flow collector and other callers
        // from building two clients at the same time.
        initMqtt()
    }

    /**
     * Android calls onTerminate only in emulated processes, so on devices appScope is not
     * cancelled here.
     */
    final override fun onTerminate() {
        super.onTerminate()

        // Cancel the app scope
        appScope.cancel()
    }

    /**
     * SupervisorJob lets one failed child coroutine end without cancelling the token collector.
     */
    val appScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        defaultLaunchSource = launchSource
    }

    companion object {
        /**
         * This is static, so it is shared by every caller in the process. It stays null until
         * initMqtt first succeeds in building a wrapper.
         */
        @JvmField
        var mqttHolder: MqttClientWrapper? = null

        lateinit var applicationType: AppConfig

        /**
         * Callers must know initMqtt has run, because this throws NullPointerException while the
         * holder is null.
         */
        fun getMqttClient(): MqttClientWrapper = mqttHolder!!

        @JvmStatic
        fun subscribeToDeviceTopic(h: PelmenixApplication) {
            val client = getMqttClient()
            // Subscribing needs a live connection. When offline this returns without retrying or
            // queueing.
            if (!client.isConnected()) return
            val prefs = AppPreferences.preferences
            val libId = prefs?.getString("androidId", "") ?: ""
            // For example, an androidId of "abc" gives the topic "/topic/abc".
            val topic = "/topic/$libId"
            val qos = QoS.AtLeastOnce
            val mqttHandle = MqttActionListener(topic, 2)
            try {
                val androidClient = client.client as MqttAndroidClient
                // The outcome comes back asynchronously to the MqttActionListener.
                androidClient.subscribe(topic, qos.value, null, mqttHandle)
            } catch (t: MqttException) {
                LogManager.error(
                    LogCategory.MQTT,
                    "MQTTClient",
                    "subscribeToTopic threw",
                    t,
                )
            } catch (t: IllegalArgumentException) {
                LogManager.warn(
                    LogCategory.MQTT,
                    "MQTTClient",
                    "Invalid handle, retrying in 500ms",
                    null,
                )
                // After an IllegalArgumentException, one retry is posted to the main looper 500 ms
                // later, with the same topic, QoS and listener.
                Handler(Looper.getMainLooper()).postDelayed({
                    (client.client as MqttAndroidClient).subscribe(topic, qos.value, null, mqttHandle)
                }, 500L)
            }
        }

        @Volatile
        var initialized = false

        lateinit var defaultLaunchSource: LaunchSource

        /** Collects token events and reconnects MQTT on each one (and at once for a stored token); never returns. */
        @JvmStatic
        suspend fun launchMqttWhenReady(h: PelmenixApplication) {
            // onSubscription emits only after the collector is attached. This means a token
            // already stored at startup triggers one immediate reconnect without waiting for the
            // TokenWriter to emit.
            h.prefsLazy.value
                .eventFlow
                .onSubscription { if (!h.tokenStore.accessToken.isNullOrBlank()) emit(Unit) }
                .collect {
                    h.reconnectIfNeeded()
                }
        }
    }
}
