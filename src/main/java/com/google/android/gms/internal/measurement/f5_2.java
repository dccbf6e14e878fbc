package com.google.android.gms.internal.measurement;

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

import okhttp3.internal.http.HttpMethod;

/**
 * Shared static helpers (shrunk names), one job each. Also the base of the hide-on-scroll edge
 * delegates (Material's HideViewOnScrollDelegate): o = getSize, q = getViewEdge,
 * r = getViewTranslationAnimator.
 */
public abstract class f5_2 {
    protected f5_2() {
    }

    /** The view's size on the hiding axis plus its margin on that edge. */
    public abstract int o(android.view.View view, android.view.ViewGroup.MarginLayoutParams params);

    /** The edge the view hides toward (HideViewOnScrollBehavior.EDGE_*). */
    public abstract int q();

    /** An animator sliding the view by distance toward its edge (0 slides it back in). */
    public abstract android.view.ViewPropertyAnimator r(android.view.View view, int distance);

    /** Whether an HTTP request with this method may carry a body (not GET or HEAD). */
    public static boolean w(String method) {
        return HttpMethod.permitsRequestBody(method);
    }

    /**
     * "Continue" from a start screen: with a stored session token straight on to play content;
     * otherwise from the welcome screen to the language picker (while no language is chosen) and
     * the permission walkthrough, and from there to login.
     * The screen left is taken off the back stack, so BACK does not return to it.
     */
    public static void v(Fragment fragment, Context context, TokenWriter tokens) {
        NavController navController = NavHostFragment.findNavController(fragment);
        NavDestination current = navController.getCurrentDestination();
        // Only the screen on show moves on (a posted or second call may reach it after it has left).
        if (!(current instanceof FragmentNavigator.Destination)
                || !((FragmentNavigator.Destination) current).getClassName().equals(fragment.getClass().getName())) {
            return;
        }
        int currentId = current.getId();
        String token = tokens.credentials.token;
        int next;
        if (token != null && !token.isEmpty()) {
            next = R.id.playContentFragment;
        } else if (currentId == R.id.welcomeFragment && AppConfig.LANGUAGE.stringValue() == null) {
            next = R.id.languageFragment;
        } else if (currentId == R.id.welcomeFragment || currentId == R.id.languageFragment) {
            next = R.id.permissionFragment;
        } else {
            next = R.id.loginFragment;
        }
        if (next == currentId) {
            return;
        }
        NavOptions options = new NavOptions.Builder().setPopUpTo(currentId, true).build();
        navController.navigate(next, null, options);
    }

    /** Closes the resource after an error, keeping a close failure as suppressed (Kotlin's closeFinally). */
    public static void j(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
