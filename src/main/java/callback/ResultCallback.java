/*
 * Handles the answer of the runtime permission dialog for a permission fragment. It does nothing
 * once the fragment is detached; otherwise a refusal, false or null, reads the current permission
 * state and shows that state's rationale text as a long toast.
 */
package callback;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.pelmenix.common.presentation.fragments.permission.PermissionFragment;

import app.preferences.AppPreferences;
import utils.PermissionStates;

/**
 * The runtime-permission result of the permission walkthrough (kind 9): refused shows why the
 * permission is needed, and the step stays on screen; granted needs nothing here, as the fragment's
 * onResume, which follows the dialog, shows the next step.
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
        // Once detached, requireContext would throw, so the result is dropped.
        if (!this.fragment.isAdded()) {
            return;
        }
        // Granted: the fragment resumes as the permission dialog closes and shows the next step.
        if (!Boolean.TRUE.equals(granted)) {
            // The state is read when the answer arrives, so the text follows whichever step is
            // current.
            AppPreferences state = PermissionStates.getPermissionState(this.fragment.requireContext());
            Toast.makeText(this.fragment.requireContext(),
                    PermissionFragment.getRationaleResId(state),
                    Toast.LENGTH_LONG).show();
        }
    }
}
