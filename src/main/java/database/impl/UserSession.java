package database.impl;

/** SyncDaoImpl's companion (Room's generated DAOs carry one; it has no members). */
public final class UserSession {
}
