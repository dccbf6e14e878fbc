package app.ui;

/**
 * Declares five sizes, with ordinals 0 for TINY through 4 for HUGE.
 */
public enum Size {
    TINY, SMALL, MEDIUM, BIG, HUGE
}
