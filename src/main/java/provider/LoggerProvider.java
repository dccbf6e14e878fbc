/*
 * An object that returns the app's AppLogger when asked.
 */
package provider;

import logger.AppLogger;

/** Something that hands out the app's logger (the Application does). */
public interface LoggerProvider {
    AppLogger getLogger();
}
