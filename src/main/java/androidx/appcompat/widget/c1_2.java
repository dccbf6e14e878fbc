package androidx.appcompat.widget;

/** Marker of appcompat's merged menu adapters. */
public interface c1_2 {
}
