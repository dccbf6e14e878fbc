package androidx.fragment.app;

import app.core.ComponentHost;

/** FragmentActivity's host. */
public class FragmentActivityHost extends ComponentHost {
}
