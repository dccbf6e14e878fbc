package ttml;

/** Marks subtitle text that is laid out but must not be shown; it is cut out before display. */
public final class RemovedTextSpan {
}
