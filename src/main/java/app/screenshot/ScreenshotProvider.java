/*
 * Contract for starting a screenshot whose result arrives later through a Deferred.
 */
package app.screenshot;

import util.Deferred;

public interface ScreenshotProvider {

    Deferred capture() throws IllegalAccessException;
}
