package androidx.appcompat.app;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/** Shared helpers under their shrunk name. */
public final class x_2 {
    private x_2() {
    }

    /** Starts a service that will call startForeground (Context.startForegroundService on O+). */
    public static void v(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
