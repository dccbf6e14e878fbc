package database.impl;

/** AdvertisingDaoImpl's companion (Room's generated DAOs carry one; it has no members). */
public final class AdvertisingDaoCompanion {
}
