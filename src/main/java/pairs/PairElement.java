package pairs;

/** One element of a pair handed to a PairConsumer. */
public interface PairElement {
}
