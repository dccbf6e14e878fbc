package text;

/** A value of PlayerListener.onCuesChanged, a callback media3 has no counterpart for (the player never calls it). */
public final class CueSet {
}
