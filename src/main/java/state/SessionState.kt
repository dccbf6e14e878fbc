package state

/** What loadSession found: no stored session, a session the backend takes, or one it no longer takes. */
enum class SessionState { NONE, ACTIVE, EXPIRED }
