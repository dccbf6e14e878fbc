package gd;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Set;

/** The qualifier annotations of a JSON adapter lookup; EMPTY = none. */
public final class JsonOptions {
    public static final Set<Annotation> EMPTY = Collections.emptySet();

    private JsonOptions() {
    }
}
