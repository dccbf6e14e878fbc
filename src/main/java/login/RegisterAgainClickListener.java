/*
 * One View.OnClickListener class serves several actions, picked by kind at creation. Its target is
 * cast to whatever that kind expects. Only kind 4 is handled: it restarts the LoginFragment's view
 * model.
 */
package login;

import android.view.View;

import com.pelmenix.common.presentation.fragments.login.LoginFragment;

/** Click listeners chosen by kind; kind 4: the login screen's action button asks the backend again. */
public final class RegisterAgainClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RegisterAgainClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 4:
                // Registers the device again: the backend answers with the current code or status.
                ((LoginFragment) this.target).getViewModel().start();
                return;
            default:
                // An unknown kind fails on the click, not at creation, so a wrong kind shows only
                // when the view is tapped.
                throw new IllegalStateException("No click action of kind " + this.kind);
        }
    }
}
