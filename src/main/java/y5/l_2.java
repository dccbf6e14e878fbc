package y5;

import android.content.Context;

import androidx.work.impl.utils.PackageManagerHelper;

/** WorkManager's PackageManagerHelper under its shrunk name. */
public final class l_2 {
    private l_2() {
    }

    /** Enables or disables the app's component [klass] (e.g. RescheduleReceiver). */
    public static void a(Context context, Class<?> klass, boolean enabled) {
        PackageManagerHelper.setComponentEnabled(context, klass, enabled);
    }
}
