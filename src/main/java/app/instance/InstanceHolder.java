package app.instance;

import android.content.Context;

import app.support.ContextClient;

/**
 * Holds a single shared {@link ContextClient}.
 */
public final class InstanceHolder {

  public static final InstanceHolder INSTANCE = new InstanceHolder();

  public ContextClient cache = null;

  /**
   * Returns the shared {@link ContextClient}, creating it on first use.
   */
  public static ContextClient getCache(Context context) {
    // Locking INSTANCE creates the client at most once; later calls ignore their context argument.
    synchronized (INSTANCE) {
      if (INSTANCE.cache == null) {
        // The application context is preferred so the shared client does not keep a shorter-lived
        // context alive.
        INSTANCE.cache =
            new ContextClient(
                context.getApplicationContext() != null
                    ? context.getApplicationContext()
                    : context,
                3,
                false);
      }
      return INSTANCE.cache;
    }
  }
}
