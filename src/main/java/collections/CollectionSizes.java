/*
 * Forwards to Kotlin's collectionSizeOrDefault: a List of 3 gives 3, while an Iterable that is not
 * a Collection gives defaultSize.
 */
package collections;

import kotlin.collections.CollectionsKt;

/** Kotlin's collectionSizeOrDefault: a collection's size, or the default for other iterables. */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
