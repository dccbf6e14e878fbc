package callback;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.pelmenix.common.presentation.fragments.permission.PermissionFragment;

import app.preferences.AppPreferences;
import utils.DoubleUtils;

/**
 * The runtime-permission result of the permission walkthrough (kind 9): granted moves on to the
 * next step; refused shows why the permission is needed, and the step stays on screen.
 */
public final class ResultCallback implements ActivityResultCallback<Boolean> {
    public final PermissionFragment fragment;
    public final int kind;

    public ResultCallback(PermissionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (!this.fragment.isAdded()) {
            return;
        }
        if (Boolean.TRUE.equals(granted)) {
            this.fragment.requestPermission();
        } else {
            AppPreferences state = DoubleUtils.getPermissionState(this.fragment.requireContext());
            Toast.makeText(this.fragment.requireContext(),
                    PermissionFragment.getRationaleResId(state),
                    Toast.LENGTH_LONG).show();
        }
    }
}
