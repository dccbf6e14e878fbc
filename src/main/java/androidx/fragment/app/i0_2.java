package androidx.fragment.app;

import app.core.ComponentHost;

/** FragmentActivity's host. */
public class i0_2 extends ComponentHost {
}
