/*
 * Callback that receives both elements of a pair, first then second.
 */
package matching;

import pairs.PairElement;

/** Takes the two elements of a pair. */
public interface PairConsumer {
    void accept(PairElement first, PairElement second);
}
