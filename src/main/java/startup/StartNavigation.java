/*
 * Moves the start flow one step. continueFrom checks that the calling fragment is still on screen,
 * picks the next destination from the session token, the current screen and the language setting,
 * and navigates there.
 */
package startup;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import app.enums.AppConfig;
import app.secure.token.TokenWriter;

import com.pelmenix.launcher.R;

/** The start screens' way on (welcome, language, permissions, login, play content). */
public final class StartNavigation {
    private StartNavigation() {
    }

    /**
     * "Continue" from a start screen: with a stored session token straight on to play content;
     * otherwise from the welcome screen to the language picker (while no language is chosen) and
     * the permission walkthrough, and from there to login.
     * The screen left is taken off the back stack, so BACK does not return to it.
     */
    public static void continueFrom(Fragment fragment, Context context, TokenWriter tokens) {
        NavController navController = NavHostFragment.findNavController(fragment);
        NavDestination current = navController.getCurrentDestination();
        // Only the screen on show moves on (a posted or second call may reach it after it has left).
        if (!(current instanceof FragmentNavigator.Destination)
                || !((FragmentNavigator.Destination) current).getClassName().equals(fragment.getClass().getName())) {
            return;
        }
        int currentId = current.getId();
        // The token is read on each call; null and empty both count as no session.
        String token = tokens.credentials.token;
        int next;
        // A non-empty token wins from any screen. Otherwise welcome goes to language only while no
        // language is set, welcome and language go to permission, and every other screen goes to
        // login.
        if (token != null && !token.isEmpty()) {
            next = R.id.playContentFragment;
        } else if (currentId == R.id.welcomeFragment && AppConfig.LANGUAGE.stringValue() == null) {
            next = R.id.languageFragment;
        } else if (currentId == R.id.welcomeFragment || currentId == R.id.languageFragment) {
            next = R.id.permissionFragment;
        } else {
            next = R.id.loginFragment;
        }
        // When the screen is already the target, e.g. login with no token or play content with
        // one, nothing happens, so a second call cannot stack the same screen again.
        if (next == currentId) {
            return;
        }
        NavOptions options = new NavOptions.Builder().setPopUpTo(currentId, true).build();
        navController.navigate(next, null, options);
    }
}
