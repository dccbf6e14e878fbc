/*
 * Holds one color constant, parsed from an ARGB hex string at class load.
 */
package app.ui;

import android.graphics.Color;

public abstract class Palette {

    public final static int PRIMARY_COLOR = Color.parseColor("#FF3700B3");
}
