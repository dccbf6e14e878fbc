/*
 * An OkHttp interceptor that copies each outgoing request into a builder, adds headers and passes
 * the rebuilt request down the chain. The accept and language headers are set on every call. The
 * version header comes from the package manager, reached through the Koin scope's Android context,
 * and the device id comes from the shared holder in AppPreferences.
 */
package app.network;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Locale;

import app.preferences.AppPreferences;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Adds the device headers to every call: the accepted type (JSON for the main client, variant 0;
 * anything for the upload client, variant 1), the device's language, the app version (from the
 * scope's Android context) and the Android id.
 */
public final class HeaderInterceptor implements Interceptor {
    public final Scope scope;
    public final int variant;

    public HeaderInterceptor(Scope scope, int variant) {
        this.scope = scope;
        this.variant = variant;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any value already set under the same name instead of adding a second
        // one, so a caller's own Accept is overridden.
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept", variant == 0 ? "application/json" : "*/*")
                .header("Accept-Language", Locale.getDefault().toLanguageTag());
        SharedPreferences prefs = AppPreferences.preferences;
        // An unset preferences holder gives an empty id, and the check further down then leaves
        // the device id header out.
        String androidId = prefs != null ? prefs.getString("androidId", "") : "";
        try {
            android.content.Context context = ModuleExtKt.androidContext(scope);
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a version name sends no version header rather than an empty one.
            if (version != null) {
                builder.header("X-App-Version", version);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
            // An uninstalled package has no version to send.
        }
        // Both null and empty ids are skipped, so the header is only sent when a real id was
        // stored.
        if (androidId != null && !androidId.isEmpty()) {
            builder.header("X-Device-Id", androidId);
        }
        return chain.proceed(builder.build());
    }
}
