/*
 * The static block runs once, when the class is first loaded, so a Koin started later is not
 * picked up; the field is public and mutable, so other code may still assign it.
 */
package containers;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import gass.GassClient;

/**
 * The dependency container over the Koin that the application started (GlobalContext), taken when
 * this class is first used; null if Koin was not started by then.
 */
public final class GlobalContainer {
    public static GassClient instance;

    static {
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        if (koin != null) {
            instance = new GassClient(koin);
        }
    }

    private GlobalContainer() {
    }
}
