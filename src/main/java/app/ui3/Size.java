package app.ui3;

/**
 * Declaration order sets ordinal and compareTo, from TINY lowest to HUGE highest.
 */
public enum Size {
    TINY, SMALL, MEDIUM, BIG, HUGE
}
