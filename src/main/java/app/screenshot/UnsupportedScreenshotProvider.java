/*
 * Provider for API versions without PixelCopy support: each capture returns an already failed
 * Deferred that holds a ScreenshotException.
 */
package app.screenshot;

import errors.ScreenshotException;

import util.Deferred;
import util.Deferreds;

public final class UnsupportedScreenshotProvider implements ScreenshotProvider {

    @Override
    public Deferred capture() {
        ScreenshotException exception = new ScreenshotException("PixelCopy not supported on this API version");
        return Deferreds.failed(exception);
    }
}
