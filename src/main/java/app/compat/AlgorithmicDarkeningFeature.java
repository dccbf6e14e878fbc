/*
 * Decides whether WebView's algorithmic darkening can be used. The framework side needs API level
 * 33 (TIRAMISU) or later. The WebView side takes the base check and, only below API 29, also needs
 * the installed WebView package to report major version 105 or higher. The package comes from a
 * direct lookup from API 26 on and from reflection below that, and a failed lookup counts as
 * unsupported.
 */
package app.compat;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webview.WebViewPackageReflection;

public final class AlgorithmicDarkeningFeature extends WebFeature {
    public final Pattern versionPattern;

    @Override
    public final boolean isFrameworkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    @Override
    public final boolean isWebViewSupported() {
        boolean supported = super.isWebViewSupported();
        if (supported && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PackageInfo packageInfo = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                packageInfo = WebViewPackageLookup.currentPackage();
            } else {
                try {
                    // Any reflection failure is swallowed and leaves packageInfo null, which the
                    // next check turns into false.
                    packageInfo = WebViewPackageReflection.currentPackage();
                } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException unused) {
                }
            }
            if (packageInfo == null) {
                return false;
            }
            // leading digits of the version name are the major version
            Matcher matcher = this.versionPattern.matcher(packageInfo.versionName);
            // The anchored pattern takes only the digits at the start, so "105.0.5195" yields 105
            // and passes, "104.2" fails, and a name that does not start with a digit fails at
            // find().
            return matcher.find() && Integer.parseInt(packageInfo.versionName.substring(matcher.start(), matcher.end())) >= 105;
        }
        return supported;
    }

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
        this.versionPattern = Pattern.compile("\\A\\d+");
    }
}
