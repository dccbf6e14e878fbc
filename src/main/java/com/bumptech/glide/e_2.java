/*
 * Holds stateless static helpers shared by fragments and view bindings. Four loggers write only
 * the class name of a source object, at debug, verbose or warning level, under a given tag or the
 * fixed tag "TTT". A and y show a long toast only while the fragment has a context, with y simply
 * forwarding to A. h searches a root's children for a view id, as generated binding code does.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The app's shared small helpers: debug logging with a tag, view lookup
 * for bindings, a user message from a fragment. Each member says which call it stands for.
 */
public final class e_2 {
    private e_2() {
    }

    /** Debug log: the calling object (its class) under the given tag. */
    public static void b(Object source, String tag) {
        // A null source logs the text "null"; otherwise only the runtime class name goes out,
        // never the object's toString or field values.
        Log.d(tag, source == null ? "null" : source.getClass().getName());
    }

    /** Verbose trace: the calling object (its class) under the tag "TTT". */
    public static void c(Object source) {
        Log.v("TTT", source == null ? "null" : source.getClass().getName());
    }

    /** Debug trace: the calling object (its class) under the tag "TTT". */
    public static void g(Object source) {
        // Same output as c, but at debug rather than verbose level, so it still shows when the log
        // filter is set to debug.
        Log.d("TTT", source == null ? "null" : source.getClass().getName());
    }

    /** Warning log from a catch block: the calling object (its class) under the given tag. */
    public static void f(Object source, String tag) {
        // The tag comes from the caller here, unlike c and g; a null source still logs "null".
        Log.w(tag, source == null ? "null" : source.getClass().getName());
    }

    /** Shows a message to the user (a long toast) while the fragment is attached. */
    public static void A(Fragment fragment, String message) {
        // getContext is null once the fragment is detached, so a late call shows nothing and
        // throws nothing.
        Context context = fragment.getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /** Tells the user [message] (as {@link #A}): the play-content screen's "no data" notice. */
    public static void y(Fragment fragment, String message) {
        A(fragment, message);
    }

    /**
     * View-binding lookup (findChildViewById): the first view with the id among the root's
     * children and their descendants, or null.
     */
    public static View h(View rootView, int id) {
        // A root that is not a ViewGroup has no children to search, so the result is null even
        // when the root itself carries the id.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // findViewById checks each child itself and then its subtree; children are tried in
            // index order, so with the id in both child 0 and child 2 the view from child 0 is
            // returned. The root itself is never matched.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
