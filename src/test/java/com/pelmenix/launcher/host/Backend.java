/*
 * Helpers that the host and the tests call to act outside the app. admin sends an HTTP call to a
 * BackendServer's /admin/ endpoint on localhost and returns the answer's body. online sets the
 * device state through Robolectric's shadows: a validated internet connection on the active
 * network, and a data partition with free space. Call online before the app first checks the
 * network or its storage.
 */
package com.pelmenix.launcher.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;

import signboard.BackendServer;

/** What the host and the tests do beside the app: a person's admin calls on the stand-in, the device's state. */
public final class Backend {
    private Backend() {
    }

    /** An admin call on the stand-in ("HOST" in the body becomes its address); its answer, which must be 200. */
    public static String admin(BackendServer backend, String method, String call, String body) throws Exception {
        // The server listens on localhost, so only its port changes between runs.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/admin/" + call).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.replace("HOST", "127.0.0.1:" + backend.port()).getBytes(StandardCharsets.UTF_8));
            }
        }
        // Asserted before reading, so a non-200 answer fails the test here rather than when the
        // body is read.
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * The device is online (its backend answers, so the network is validated, which media3's downloads
     * wait for) and its data partition has room (16 GB of 4 KB blocks, half free), as a device's has.
     */
    public static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the network reported as active, which is the one the
        // app sees.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The arguments are total, free and available block counts: 4,000,000 blocks of 4096
        // bytes, about 16.4 GB, with 2,000,000 free and available, about 8.2 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4_000_000, 2_000_000, 2_000_000);
    }
}
