/*
 * Turns a string into the KeyedState whose value equals it, walking KeyedState.ENTRIES in order
 * and keeping the first match.
 */
package app.enums;

import ee.d_2;

import le.b_2;

public final class KeyedStateLookup {
    public static KeyedState fromValue(String value) {
        b_2 entries = KeyedState.ENTRIES;
        d_2 iterator = new d_2(entries, 0);
        KeyedState match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            KeyedState candidate = (KeyedState) iterator.next();
            if (candidate.value.equals(value)) {
                match = candidate;
                break;
            }
        }
        // This lookup falls back to UNDEFINED rather than NONE when nothing matches.
        return match == null ? KeyedState.UNDEFINED : match;
    }
}
