package app.fonts;

import android.graphics.Typeface;

/** ResourcesCompat.FontCallback's success side. */
public interface TypefaceCallback {
    void onTypefaceLoaded(Typeface typeface);
}
