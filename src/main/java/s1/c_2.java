package s1;

import androidx.media3.common.text.CueGroup;

/** A media3 CueGroup (the subtitle cues shown now) under its shrunk name. */
public final class c_2 {
    public final CueGroup cues;

    public c_2(CueGroup cues) {
        this.cues = cues;
    }
}
