/*
 * Producer whose kind picks one settings-screen action to run on invoke using the host's activity
 * and presenter. Kinds 0 to 4 each have their own case; any other kind shows a ContentRepository.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;

import com.pelmenix.common.presentation.MainActivity;

import core.UnitValue;

import host.SettingsHost;

import debug.ContentRepository;
import dialogs.RatingDialog;
import dialogs.ShareDialog;

import function.Producer;

import presenter.SettingsPresenter;

public final class SettingsAction implements Producer {

    public final int kind;

    public final SettingsHost host;

    public SettingsAction(SettingsHost settingsHost, int i) {
        this.kind = i;
        this.host = settingsHost;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Opens the system settings screen through the standard Android intent action.
                this.host.startActivity(new Intent("android.settings.SETTINGS"));
                break;
            case 1:
                SettingsHost host = this.host;
                // Builds the app-details URI from the activity's package name, such as "package:"
                // followed by that name.
                host.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + ((MainActivity) host.activity).getPackageName())));
                break;
            case 2:
                ((SettingsPresenter) this.host.presenter).open();
                break;
            case 3:
                new RatingDialog((MainActivity) this.host.activity, false).show();
                break;
            case 4:
                new ShareDialog((MainActivity) this.host.activity).show();
                break;
            default:
                // Every kind above 4, and any negative kind, ends up here.
                new ContentRepository((MainActivity) this.host.activity).show();
                break;
        }
        // Each branch returns the same UnitValue.INSTANCE, so callers get no result value.
        return UnitValue.INSTANCE;
    }
}
