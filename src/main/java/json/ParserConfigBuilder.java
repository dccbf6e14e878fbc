/*
 * Indent and null handling are fixed at construction, while the rules list stays mutable;
 * PayloadParser scans it each time it binds an object that has no no-argument constructor.
 */
package json;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a PayloadParser: indent of the written JSON (0 writes it compact), whether null
 * fields are written, and its binding rules.
 */
public final class ParserConfigBuilder {
    public final int indent;
    public final boolean serializeNulls;
    public final List<BindingRule> rules = new ArrayList<>();

    public ParserConfigBuilder(int indent, boolean serializeNulls) {
        this.indent = indent;
        this.serializeNulls = serializeNulls;
    }
}
