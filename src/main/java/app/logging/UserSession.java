package app.logging;

/** The companion object of LogDaoImpl (it has no members the app calls). */
public final class UserSession {
}
