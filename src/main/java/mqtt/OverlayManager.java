package mqtt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;

import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import com.pelmenix.common.services.worker.RestartWorker;

import java.util.Objects;

import runtime.Checks;

import androidx.work.WorkManager;
import androidx.work.Tracer;

import androidx.work.impl.WorkManagerImpl;

import workops.CancelByNameBlock;

public final class OverlayManager {

    public final Context context;
    public ViewGroup overlayView;
    public WindowManager windowManager;
    public Boolean overlayVisible;

    public OverlayManager(Context context) {
        this.context = context;
    }

    /** Cancels the work named after {@link RestartWorker}. */
    public final void cancelRestartWorker() {
        WorkManager.Companion.getClass();
        WorkManagerImpl instance = WorkManagerImpl.getInstance(context);

        String workName = RestartWorker.class.getName();
        Tracer tracer = instance.getConfiguration().getTracer();
        // Example: "CancelWorkByName_" followed by the full class name of RestartWorker.
        String operationName = "CancelWorkByName_".concat(workName);

        SerialExecutor serialExecutor = instance.getWorkTaskExecutor().getSerialTaskExecutor();
        // The returned future is only turned into a string, never waited on.
        Checks.checkNotNullValue(serialExecutor, "getSerialTaskExecutor(...)");
        (androidx.work.OperationKt.launchOperation(
                tracer,
                operationName,
                serialExecutor,
                new CancelByNameBlock(workName, instance)
        ).getResult()).toString();
    }

    /**
     * Removes the overlay view from the window manager only while it is attached, and drops the
     * reference in that case.
     */
    public final void removeOverlay() {
        Objects.toString(overlayView);
        com.bumptech.glide.e_2.b(this, "TTT");

        View currentView = overlayView;
        Objects.toString(currentView != null ? currentView.getParent() : null);
        com.bumptech.glide.e_2.b(this, "TTT");

        View viewToRemove = overlayView;
        // A view without a parent is skipped, since WindowManager.removeView throws for a view it
        // does not hold.
        if (viewToRemove != null && viewToRemove.getParent() != null) {
            ViewManager manager = windowManager;
            if (manager != null) {
                manager.removeView(overlayView);
            }

            overlayView = null;
        }
    }
}
