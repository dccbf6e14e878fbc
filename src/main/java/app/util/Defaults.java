/*
 * Class loading compiles a pattern for digits followed by "s" and looks up the UTF-8 charset.
 */
package app.util;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class Defaults {

    static {
        Pattern.compile("[0-9]+s");
        Charset.forName("UTF-8");
    }
}
