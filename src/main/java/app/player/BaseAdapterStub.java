package app.player;

/**
 * Adds no members and behaves exactly like db.a_2.
 */
public final class BaseAdapterStub extends db.a_2 {
}
