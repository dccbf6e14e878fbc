/*
 * Runs one of three activity-bound actions picked by kind. These are resolving an ErrorMapper from
 * the dependency container, calling z0_2.y with the activity, or showing a debug menu whose items
 * feed DialogClickListener kind 0.
 */
package app.ui.actions;

import android.app.AlertDialog;

import androidx.room.z0_2;

import com.pelmenix.common.presentation.MainActivity;

import components.ContainerOwner;
import containers.GlobalContainer;
import core.UnitValue;
import errors.ErrorMapper;
import functions.NoArgFunction;
import gass.GassClient;
import locator.ServiceLocator;
import runtime.ClassRefs;

public final class MainActivityActions implements NoArgFunction {
    public final int kind;
    public final MainActivity activity;

    public MainActivityActions(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                GassClient container;
                // The activity's own container is used when it offers one. Only otherwise is the
                // global container used, and it must have been started, or this throws
                // IllegalStateException.
                if (this.activity instanceof ContainerOwner) {
                    container = ((ContainerOwner) this.activity).getContainer();
                } else {
                    container = GlobalContainer.instance;
                    if (container == null) {
                        throw new IllegalStateException("KoinApplication has not been started");
                    }
                }

                return (ErrorMapper) ((ServiceLocator) container.settings).rootScope
                        .get(ClassRefs.factory.classOf(ErrorMapper.class), null, null);
            case 1:
                return z0_2.y(this.activity);
            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                // Item order fixes the indexes DialogClickListener kind 0 maps: 0 opens the clock
                // check, 1 the logs, and 2 the ContentRepository dialog.
                builder.setItems(new CharSequence[]{"Show time (clock check)", "Logs", "Device info (group IDs)"},
                        new DialogClickListener(this.activity, 0)).setNegativeButton(android.R.string.cancel, null).setCancelable(true)
                        .show();
                // Returns a unit value because the dialog is shown only for its effect.
                return UnitValue.INSTANCE;
        }
    }
}
