package json;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a PayloadParser: indent of the written JSON (0 writes it compact), whether null
 * fields are written, and the binding rules in headers.
 */
public final class HeadersBuilder {
    public final int indent;
    public final boolean serializeNulls;
    public final List<HeaderRule> headers = new ArrayList<>();

    public HeadersBuilder(int indent, boolean serializeNulls) {
        this.indent = indent;
        this.serializeNulls = serializeNulls;
    }
}
