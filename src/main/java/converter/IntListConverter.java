/*
 * Copies an IntList into a new ArrayList sized up front, boxing each int; later changes to either
 * list do not affect the other.
 */
package converter;

import java.util.ArrayList;
import java.util.List;

import collection.IntList;

/** Boxes an IntList into a read-only-style List of Integers, in order. */
public final class IntListConverter {
    private IntListConverter() {
    }

    public static List<Integer> convert(IntList list) {
        List<Integer> result = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            result.add(list.get(i));
        }
        return result;
    }
}
