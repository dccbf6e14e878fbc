package colors;

import androidx.core.graphics.ColorUtils;

/** A colour with its alpha replaced (androidx.core ColorUtils.setAlphaComponent). */
public final class ColorAlpha {
    private ColorAlpha() {
    }

    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
