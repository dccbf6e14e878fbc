/*
 * Two choices: run an initial refresh at launch, or skip it.
 */
package refresh

/** What a remote mediator asks for at start. */
enum class RefreshMode {
    LAUNCH_INITIAL_REFRESH,
    SKIP_INITIAL_REFRESH
}
