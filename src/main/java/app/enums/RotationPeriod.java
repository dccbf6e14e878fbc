package app.enums;

/** How often logs are rotated into archive files: never, or once per day. */
public enum RotationPeriod {
    NONE,
    DAILY
}
