package app.player;

/**
 * Adds no members.
 */
public final class BaseAdapterStub {
}
