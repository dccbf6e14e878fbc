/*
 * Resolves a string to the KeyedOption whose value equals it by walking KeyedOption.ENTRIES in
 * order and taking the first hit.
 */
package app.enums;

import ee.d_2;

import le.b_2;

public final class KeyedOptionLookup {
    public static KeyedOption fromValue(String value) {
        b_2 entries = KeyedOption.ENTRIES;
        d_2 iterator = new d_2(entries, 0);
        KeyedOption match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            KeyedOption candidate = (KeyedOption) iterator.next();
            if (candidate.value.equals(value)) {
                match = candidate;
                break;
            }
        }
        // With no match, including a null argument, the result is NONE, never null.
        return match == null ? KeyedOption.NONE : match;
    }
}
