/*
 * Maps an untyped input by a kind fixed at construction: kind 5 casts the input to a media3
 * TrackGroup and returns its type, and any other kind throws IllegalStateException.
 */
package app.mapping;

import androidx.media3.common.TrackGroup;

import app.function.Mapper;

/** media3's Guava functions, merged and chosen by kind: 5 maps a track group to its track type. */
public final class KindMapper implements Mapper {
    public final int kind;

    public KindMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        if (kind == 5) {
            return ((TrackGroup) input).type;
        }
        throw new IllegalStateException("No mapping of kind " + kind);
    }
}
