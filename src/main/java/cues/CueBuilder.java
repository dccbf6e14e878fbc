/*
 * Collects text-cue fields as plain mutable fields; the numeric fields start as media3's unset
 * markers, so anything never assigned stays unset in the built cue.
 */
package cues;

import androidx.media3.common.text.Cue;

/** The settable fields of one text cue while a subtitle is laid out; build() makes the media3 cue. */
public final class CueBuilder {
    public CharSequence text;
    public float line = Cue.DIMEN_UNSET;
    public int lineType = Cue.TYPE_UNSET;
    public int lineAnchor = Cue.TYPE_UNSET;
    public float position = Cue.DIMEN_UNSET;
    public float size = Cue.DIMEN_UNSET;
    public float textSize = Cue.DIMEN_UNSET;
    public int textSizeType = Cue.TYPE_UNSET;
    public int verticalType = Cue.TYPE_UNSET;

    public Cue build() {
        // Each call uses a fresh media3 builder, so repeated builds each produce a new cue from
        // the current field values.
        return new Cue.Builder()
                .setText(text)
                .setLine(line, lineType)
                .setLineAnchor(lineAnchor)
                .setPosition(position)
                .setSize(size)
                .setTextSize(textSize, textSizeType)
                .setVerticalType(verticalType)
                .build();
    }
}
