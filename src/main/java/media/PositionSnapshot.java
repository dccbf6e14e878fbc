package media;

/** A value of one of PlayerListener's callbacks that media3 has no counterpart for (the player never calls them). */
public final class PositionSnapshot {
}
