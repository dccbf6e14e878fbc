package di;

import android.app.Application;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.Koin;

/** Reaches the Koin container that the application started. */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static Koin getKoin(Application application) {
        return ComponentCallbackExtKt.getKoin(application);
    }

    public static Koin container(Application application) {
        return ComponentCallbackExtKt.getKoin(application);
    }
}
