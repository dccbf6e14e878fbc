/*
 * LAUNCHER is the only constant, so any recorded source is LAUNCHER.
 */
package startup;

/** How the app process was started; the Application records it as PelmenixApplication.defaultLaunchSource. */
public enum LaunchSource {
    LAUNCHER
}
