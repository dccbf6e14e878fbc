/*
 * Maps a string to the KeyedType with an equal value, searching KeyedType.ENTRIES front to back
 * and taking the first equal entry.
 */
package app.enums;

import ee.d_2;

import le.b_2;

public final class KeyedTypeLookup {
    public static KeyedType fromValue(String value) {
        b_2 entries = KeyedType.ENTRIES;
        d_2 iterator = new d_2(entries, 0);
        KeyedType match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            KeyedType candidate = (KeyedType) iterator.next();
            if (candidate.value.equals(value)) {
                match = candidate;
                break;
            }
        }
        // Input that matches no entry, null included, yields NONE instead of null.
        return match == null ? KeyedType.NONE : match;
    }
}
