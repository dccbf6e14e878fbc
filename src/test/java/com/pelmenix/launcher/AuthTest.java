/*
 * Drives the login flow end to end under Robolectric against a local BackendServer. Each test
 * starts the server, writes its address into the app's API URL system properties and runs the
 * Application's onCreate again. UI tests open MainActivity and pump the main looper with runUntil
 * until a view or destination appears. They then use the server's /admin endpoints to activate or
 * block devices. Repository tests call suspend functions through runBlocking on the IO dispatcher
 * and check the results against the Koin-provided TokenManager and AppPreferences. The @After hook
 * stops the server and clears the properties so the next test starts unconfigured.
 */
package com.pelmenix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.room.z0_2;

import app.preferences.AppPreferences;
import app.repository.AdvertisingRepository;
import app.repository.SyncRepository;
import dto.DownloadQueue;
import app.secure.token.TokenManager;

import com.pelmenix.common.data.remote.dto.auth.RegisterDto;
import com.pelmenix.common.data.remote.request.auth.RefreshTokensRq;
import com.pelmenix.common.data.remote.request.auth.RegistrationRq;
import com.pelmenix.common.data.remote.response.StatusResponse;
import com.pelmenix.common.presentation.MainActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import errors.BadRequestException;
import session.SessionInterceptor;
import signboard.BackendServer;

/** Registration, activation and session against the backend stand-in, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * The server of the current test; it stays null when a test passes no server, and stopBackend
     * checks for that.
     */
    private BackendServer backend;

    /** Starts the stand-in and the app anew pointed at it (or at a closed port when backend is null). */
    private void startBackend(BackendServer server) throws IOException {
        // Stored before start so that stopBackend still stops the server if start or onCreate
        // throws.
        backend = server;
        int port = 9;
        if (server != null) {
            // The URL is built from whatever port() reports after start(0), not from a fixed
            // number.
            server.start(0);
            port = server.port();
        }
        // Both URLs end in /api/ on the same host, so uploads reach this server too. They are set
        // before onCreate runs below, which starts the app against them.
        System.setProperty("app.api.mainUrl", "http://127.0.0.1:" + port + "/api/");
        System.setProperty("app.api.uploadUrl", "http://127.0.0.1:" + port + "/api/");
        RuntimeEnvironment.getApplication().onCreate();
    }

    @After
    public void stopBackend() {
        // Guarded because a test may pass no server, or may fail before startBackend has stored
        // one.
        if (backend != null) backend.stop();
        // Cleared so that a later test which never calls startBackend does not inherit this test's
        // address.
        System.clearProperty("app.api.mainUrl");
        System.clearProperty("app.api.uploadUrl");
    }

    /** MainActivity from its launcher intent, moved on to the login screen as the permission walkthrough does. */
    private static MainActivity openLogin() {
        // An explicit launcher intent, so MainActivity receives ACTION_MAIN with CATEGORY_LAUNCHER
        // as on a normal launch.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the tasks that setup posted to the main looper before navigate is called, so
        // navigation follows them instead of interleaving with them.
        shadowOf(Looper.getMainLooper()).idle();
        z0_2.y(activity).navigate(R.id.loginFragment);
        return activity;
    }

    /** Runs the main looper (network answers arrive on other threads) until the condition holds. */
    private static void runUntil(BooleanSupplier condition, String what) throws InterruptedException {
        // 300 rounds of 200 ms looper time plus a 20 ms real sleep give each wait 60 s of
        // simulated time and at least 6 s of real time before it fails.
        for (int i = 0; i < 300; i++) {
            // idleFor advances Robolectric's clock and runs the tasks due by then; the real sleep
            // after the check lets background threads deliver their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * POSTs to an admin path with an empty body, requires HTTP 200 and parses the reply as a JSON
     * object. The activate reply carries the deviceId that tests compare against or later block.
     */
    private JSONObject admin(String call) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/admin/" + call).openConnection();
        connection.setRequestMethod("POST");
        assertEquals(200, connection.getResponseCode());
        return new JSONObject(new String(connection.getInputStream().readAllBytes()));
    }

    /**
     * isShown is true only if the view and all its ancestors are visible and attached, so a view
     * inside a hidden container counts as not shown.
     */
    private static boolean shown(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void registersShowsCodeAndMovesToPlayContentOnceActivated() throws Exception {
        startBackend(new BackendServer(600, 3600, 3600));
        MainActivity activity = openLogin();
        runUntil(() -> shown(activity, R.id.flLoginScreen), "the code");
        String title = ((TextView) activity.findViewById(R.id.titleText)).getText().toString();
        // The code is the title's last line. For example, "Enter code\n123456" gives 123456; a
        // title with no newline makes lastIndexOf return -1, so the whole title is taken.
        String code = title.substring(title.lastIndexOf('\n') + 1);
        assertEquals(6, code.length());

        // Activates the code on the server the way an operator would; the reply is kept for the
        // deviceId check below.
        JSONObject device = admin("activate?code=" + code);
        NavController nav = z0_2.y(activity);
        // The test never tells the app about the activation, so this wait passes only once the app
        // itself moves to playContentFragment.
        runUntil(() -> nav.getCurrentDestination().getId() == R.id.playContentFragment, "play content");

        TokenManager tokens = KoinJavaComponent.get(TokenManager.class);
        // The stored refresh token must be non-empty; the access token is checked separately
        // below, through its claims.
        assertNotEquals("", tokens.token);
        // The access token is a JWT, so its middle dot-separated part is the base64url payload; it
        // is decoded here to read the sub claim.
        String claims = new String(Base64.decode(tokens.accessToken.split("\\.")[1], Base64.URL_SAFE));
        // sub must equal the androidId the app keeps in its preferences, which ties the session to
        // this device.
        assertEquals(AppPreferences.preferences.getString("androidId", ""), new JSONObject(claims).getString("sub"));
        // The device id the app stored must be the one the server assigned at activation.
        assertEquals(device.getLong("deviceId"), AppPreferences.preferences.getLong("DEVICE_ID", 0));
        // confirmed reads the server's first device, which is this test's only device.
        assertTrue(confirmed());
    }

    /**
     * Failures are wrapped in AssertionError so this can be used inside assertTrue without a
     * throws clause. No request method is set, so the request is a GET; index 0 assumes exactly
     * one device exists.
     */
    private boolean confirmed() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/admin/devices").openConnection();
            return new org.json.JSONArray(new String(connection.getInputStream().readAllBytes())).getJSONObject(0).getBoolean("confirmed");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void expiredCodeIsShownAsExpired() throws Exception {
        // The only change from the activation test is a first argument of 0. With it, the login
        // screen is expected to land on the expired state instead of showing a code.
        startBackend(new BackendServer(0, 3600, 3600));
        MainActivity activity = openLogin();
        runUntil(() -> shown(activity, R.id.flDeviceCodeExpired), "the expired state");
        // flLoginScreen must be GONE, so the expired view replaces the code view rather than
        // overlaying it.
        assertEquals(View.GONE, activity.findViewById(R.id.flLoginScreen).getVisibility());
    }

    @Test
    public void noConnectionIsShownAsSuch() throws Exception {
        // With no server, startBackend leaves the port at 9, so every API call fails to connect.
        startBackend(null);
        MainActivity activity = openLogin();
        // The expected text comes from the app's own resources, so the check follows the string
        // resource for the test locale.
        String message = activity.getString(R.string.NotConnectedToTheInternet);
        // Visibility alone would pass with any text, so the text is compared as well.
        runUntil(() -> shown(activity, R.id.statusText)
                && ((TextView) activity.findViewById(R.id.statusText)).getText().toString().equals(message), "the message");
    }

    /** An expired access token is answered DEVICE_NOT_FOUND: the session renews its tokens with the refresh token. */
    @Test
    public void deviceNotFoundRefreshesTheTokens() throws Exception {
        startBackend(new BackendServer(600, 0, 3600));
        AdvertisingRepository repository = KoinJavaComponent.get(AdvertisingRepository.class);
        TokenManager tokens = KoinJavaComponent.get(TokenManager.class);
        SessionInterceptor session = KoinJavaComponent.get(SessionInterceptor.class);
        // runBlocking lets Java call a suspend function: the lambda receives the scope and a
        // Continuation c, which is passed as the last argument. The result comes back as Object
        // and is cast.
        RegisterDto registered = (RegisterDto) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) ->
                repository.register(new RegistrationRq("device-1", false), c));
        // getToken holds the code that the admin activate call accepts.
        String code = registered.getToken();
        admin("activate?code=" + code);
        // fetchToken trades the activated code for a StatusResponse; its refresh token becomes the
        // grant for refreshTokens.
        String grant = ((StatusResponse) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.fetchToken(code, c))).getRefreshToken();
        // refreshTokens stores the session in TokenManager; the two values read next are the
        // baseline that the renewal must replace.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.refreshTokens(new RefreshTokensRq(grant), c));
        String firstAccess = tokens.accessToken;
        String firstRefresh = tokens.token;

        try {
            BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.confirmAuthorization(c));
            fail("an expired access token must be refused");
        } catch (Exception expected) {
            // An exception of any other type fails here, so the error mapping is checked as well.
            assertTrue(expected instanceof BadRequestException); // 404 DEVICE_NOT_FOUND
        }
        // The renewal runs after the failed call, so the test waits for ready to hold TRUE;
        // Boolean.TRUE.equals also copes with a null value.
        runUntil(() -> Boolean.TRUE.equals(session.ready.getValue()), "the session refresh");
        // Both tokens must change, which shows a full renewal rather than a kept refresh token.
        assertNotEquals(firstRefresh, tokens.token);
        assertNotEquals(firstAccess, tokens.accessToken);
    }

    /** Registers androidId with the stand-in, activates it and stores its session; the device's id on the stand-in. */
    private long activatedSession(AdvertisingRepository repository, String androidId) throws Exception {
        // The same sequence as in deviceNotFoundRefreshesTheTokens: register, activate by code,
        // trade the code for a grant, then store the session with refreshTokens.
        RegisterDto registered = (RegisterDto) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) ->
                repository.register(new RegistrationRq(androidId, false), c));
        String code = registered.getToken();
        // The deviceId from the activate reply is what admin block needs later.
        long id = admin("activate?code=" + code).getLong("deviceId");
        String grant = ((StatusResponse) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.fetchToken(code, c))).getRefreshToken();
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.refreshTokens(new RefreshTokensRq(grant), c));
        return id;
    }

    /**
     * validateToken (frame-passing) answers through its ValidateTokenContinuation once the backend has
     * answered: the stored session's token is valid, and no longer once the device is blocked.
     */
    @Test
    public void validateTokenAnswersThroughItsFrame() throws Exception {
        startBackend(new BackendServer(600, 3600, 3600));
        AdvertisingRepository repository = KoinJavaComponent.get(AdvertisingRepository.class);
        long id = activatedSession(repository, "device-2");

        // assertEquals(true, ...) compares against the boxed result, so a null or non-Boolean
        // answer also fails.
        assertEquals(true, BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.validateToken(null, c)));
        // Blocking the device on the server makes the same stored session invalid. The next call
        // must then answer false rather than throw.
        admin("block?deviceId=" + id);
        assertEquals(false, BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.validateToken(null, c)));
    }

    /** loadPayload (frame-passing) hands the device's mapped payload on through LoadPayloadContinuation. */
    @Test
    public void loadPayloadAnswersThroughItsFrame() throws Exception {
        startBackend(new BackendServer(600, 3600, 3600));
        activatedSession(KoinJavaComponent.get(AdvertisingRepository.class), "device-3");
        // Installs the payload the server will hand out, through the admin PUT endpoint; its JSON
        // names group 7 and one image.
        HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/admin/payloads").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write("{\"deviceGroup\":{\"id\":7,\"payloads\":[{\"id\":1,\"url\":\"http://h/a.png\",\"mediaType\":\"IMAGE\",\"order\":1}]}}".getBytes());
        assertEquals(200, put.getResponseCode());
        SyncRepository repository = KoinJavaComponent.get(SyncRepository.class);

        // loadPayload returns a DownloadQueue; the group id 7 and the URL must come through
        // unchanged from the JSON above.
        DownloadQueue queue = (DownloadQueue) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.loadPayload(null, c));
        assertEquals(7L, queue.getDeviceGroup().getId());
        assertEquals("http://h/a.png", queue.getDeviceGroup().getPayloads().get(0).getUrl());
    }

    /** SyncRepository.refresh renews the stored tokens through RefreshContinuation. */
    @Test
    public void refreshRenewsTheSessionThroughItsFrame() throws Exception {
        startBackend(new BackendServer(600, 3600, 3600));
        AdvertisingRepository advertising = KoinJavaComponent.get(AdvertisingRepository.class);
        SyncRepository repository = KoinJavaComponent.get(SyncRepository.class);
        activatedSession(advertising, "device-4");
        TokenManager tokens = KoinJavaComponent.get(TokenManager.class);
        String firstRefresh = tokens.token;

        // refresh uses the stored refresh token. The new token must differ, and the access token
        // it stores must still validate.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.refresh(c));
        assertNotEquals(firstRefresh, tokens.token);
        assertEquals(true, BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> advertising.validateToken(null, c)));
    }

    /** logout (through LogoutContinuation) clears the stored tokens, and the old refresh token renews nothing. */
    @Test
    public void logoutEndsTheSession() throws Exception {
        startBackend(new BackendServer(600, 3600, 3600));
        AdvertisingRepository repository = KoinJavaComponent.get(AdvertisingRepository.class);
        activatedSession(repository, "device-5");
        TokenManager tokens = KoinJavaComponent.get(TokenManager.class);
        String refresh = tokens.token;

        // logout must answer true and leave accessToken empty. The refresh token was kept above so
        // it can be tried again afterwards.
        assertEquals(true, BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.logout(null, c)));
        assertEquals("", tokens.accessToken);
        try {
            // Sends the revoked refresh token again. The call must fail, and the catch then checks
            // that the stored token was cleared too.
            BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.refreshTokens(new RefreshTokensRq(refresh), c));
            fail("a revoked refresh token must be refused");
        } catch (Exception expected) {
            assertEquals("", tokens.token);
        }
    }
    /**
     * Settings kept through their frames: writeSettings sends the stored preferences and readSettings
     * gives them back; a refused call reaches the caller as its failure, not as a value.
     */
    @Test
    public void settingsGoThroughTheirFramesAndFailuresAreThrown() throws Exception {
        startBackend(new BackendServer(600, 3600, 3600));
        AdvertisingRepository repository = KoinJavaComponent.get(AdvertisingRepository.class);
        long id = activatedSession(repository, "device-6");
        // commit writes synchronously, so the value is already in the preferences before
        // writeSettings runs.
        AppPreferences.preferences.edit().putString("problemName", "BLUE_SCREEN").commit();

        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.writeSettings(c));
        // readSettings returns a map, and problemName must come back from the server unchanged.
        java.util.Map<?, ?> settings = (java.util.Map<?, ?>) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.readSettings(c));
        assertEquals("BLUE_SCREEN", settings.get("problemName"));

        // After the block, readSettings must throw BadRequestException instead of returning a
        // value.
        admin("block?deviceId=" + id);
        try {
            BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.readSettings(c));
            fail("a blocked device's call must fail");
        } catch (Exception expected) {
            assertTrue(expected instanceof BadRequestException);
        }
    }

    /** report sends the shown adverts and empties the table; sync restores the starts saveState kept. */
    @Test
    public void reportAndSyncStatesThroughTheirFrames() throws Exception {
        startBackend(new BackendServer(600, 3600, 3600));
        activatedSession(KoinJavaComponent.get(AdvertisingRepository.class), "device-7");
        AdvertisingRepository advertising = KoinJavaComponent.get(AdvertisingRepository.class);
        SyncRepository repository = KoinJavaComponent.get(SyncRepository.class);
        com.pelmenix.common.data.local.database.dao.AdvertisingDao adverts = KoinJavaComponent.get(com.pelmenix.common.data.local.database.dao.AdvertisingDao.class);
        // Two adverts are stored locally in one blocking call, so report has exactly two rows to
        // send. The lambda returns null because runBlocking needs a value.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> {
            adverts.insertAdvertising(new com.pelmenix.common.data.local.database.entity.AdvertisingEntity(1, 11, 7, 1000));
            adverts.insertAdvertising(new com.pelmenix.common.data.local.database.entity.AdvertisingEntity(2, 12, 7, 2000));
            return null;
        });

        // The (Object) cast makes assertEquals compare boxed values, so report's result must be an
        // Integer equal to 2; the table must be empty afterwards.
        assertEquals(2, (Object) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> advertising.report(c)));
        assertTrue(((java.util.List<?>) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> adverts.getAllAdvertising())).isEmpty());
        // The first entry in the first device's sent list must be the advertising call.
        assertTrue(devices().getJSONObject(0).getJSONArray("sent").getJSONObject(0).getString("call").endsWith("advertising"));

        com.pelmenix.common.data.local.database.dao.SyncDao starts = repository.getSyncDao();
        // One start with a start time of 120 s is stored; saveState must then report 1 saved row.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> starts.add(new com.pelmenix.common.data.local.database.entity.SyncEntity(1, 5, 120), c));
        assertEquals(1, (Object) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.saveState(c)));
        // The local table is cleared so that sync can restore the row only from the server.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> starts.clear(c));
        java.util.List<?> synced = (java.util.List<?>) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.sync(c));
        assertEquals(1, synced.size());
        // Entry 1 must come back with its 120 s start time, which shows the value survived the
        // round trip.
        assertEquals(120L, ((com.pelmenix.common.data.local.database.entity.SyncEntity) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> starts.get(1, c))).getStartTimeInSecond());
    }

    /** loadSession: ACTIVE with a taken session, EXPIRED once the backend refuses it and its renewal, NONE without one. */
    @Test
    public void loadSessionTellsTheSessionState() throws Exception {
        startBackend(new BackendServer(600, 3600, 3600));
        AdvertisingRepository advertising = KoinJavaComponent.get(AdvertisingRepository.class);
        SyncRepository repository = KoinJavaComponent.get(SyncRepository.class);
        long id = activatedSession(advertising, "device-8");

        // ACTIVE while the stored session is still accepted by the server.
        assertEquals(state.SessionState.ACTIVE, BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.loadSession(c)));
        admin("block?deviceId=" + id);
        assertEquals(state.SessionState.EXPIRED, BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.loadSession(c)));
        ((app.secure.token.TokenWriter) KoinJavaComponent.get(app.secure.token.TokenWriter.class)).save("", "");
        assertEquals(state.SessionState.NONE, BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.loadSession(c)));
    }

    /** A download from an offset the server ignores (it sends the whole file) rewrites the file, never appends. */
    @Test
    public void downloadFromAnOffsetTheServerIgnoresRewritesTheFile() throws Exception {
        // A temporary directory serves as the server's media folder, holding a 10-byte source
        // file.
        java.io.File media = java.nio.file.Files.createTempDirectory("media").toFile();
        java.nio.file.Files.write(new java.io.File(media, "a.bin").toPath(), "0123456789".getBytes());
        BackendServer server = new BackendServer(600, 3600, 3600);
        server.mediaDir = media;
        startBackend(server);
        AdvertisingRepository repository = KoinJavaComponent.get(AdvertisingRepository.class);
        java.io.File file = new java.io.File(media, "copy.bin");
        // The target already holds 5 bytes, so the offset passed below as file.length() is 5.
        java.nio.file.Files.write(file.toPath(), "01234".getBytes());
        transfer.DownloadTarget target = new transfer.DownloadTarget("http://127.0.0.1:" + backend.port() + "/media/a.bin", file);

        // download must return the full 10. If the 10 bytes were appended at offset 5, the file
        // would hold 15 bytes, and the content check would catch it.
        assertEquals(10L, (Object) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.download(file.length(), target, c)));
        assertEquals("0123456789", new String(java.nio.file.Files.readAllBytes(file.toPath())));
    }

    /** A device that asks for more codes than the backend allows is told DEVICE_REGISTER_RETRY_EXCEEDED in its status. */
    @Test
    public void tooManyRegistrationsAreAnsweredRetryExceeded() throws Exception {
        BackendServer server = new BackendServer(600, 3600, 3600);
        // A maxRegistrations of 2 means the third register call in the loop below goes past the
        // limit.
        server.maxRegistrations = 2;
        startBackend(server);
        AdvertisingRepository repository = KoinJavaComponent.get(AdvertisingRepository.class);
        RegisterDto registered = null;
        // Three registrations with the same androidId; only the last code is kept and checked.
        for (int i = 0; i < 3; i++) {
            registered = (RegisterDto) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) ->
                    repository.register(new RegistrationRq("device-9", false), c));
        }
        String code = registered.getToken();
        // The refusal arrives as a value in StatusResponse.getError, not as an exception.
        StatusResponse status = (StatusResponse) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> repository.fetchToken(code, c));
        assertEquals(model.DeviceError.DEVICE_REGISTER_RETRY_EXCEEDED, status.getError());
    }

    /**
     * Unlike admin, this GET does not check the status code; an error status makes getInputStream
     * throw.
     */
    private org.json.JSONArray devices() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/admin/devices").openConnection();
        return new org.json.JSONArray(new String(connection.getInputStream().readAllBytes()));
    }
}
