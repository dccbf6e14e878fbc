/*
 * Saves state for a saved-state registry entry, choosing the routine by kind; kind 3 is the only
 * one handled, and it flattens a GassClient handle into a Bundle. Every provider in the handle's
 * second map is asked for its state first, and the result goes through putValue, so the values map
 * read afterwards already includes those states. The Bundle ends up with two ArrayLists of equal
 * length, keys and values, where entry i of one matches entry i of the other.
 */
package androidx.fragment.app;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import gass.GassClient;

/**
 * Saved-state provider chosen by kind; target must be the type that kind casts to.
 * Kind 3: a saved-state handle (GassClient: first = values by key, second = providers by key).
 */
public final class HandleStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final Object target;
    public final int kind;

    public HandleStateProvider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle saveState() {
        // kind is not checked in the constructor, so an unsupported kind fails only when the state
        // is saved.
        switch (kind) {
            case 3: {
                // A target of any other type throws ClassCastException here.
                GassClient handle = (GassClient) target;
                // Each registered provider's state is stored under its key first, iterating over
                // a copy because a provider may register or remove others.
                Map<String, SavedStateRegistry.SavedStateProvider> providers =
                        new LinkedHashMap<>((Map<String, SavedStateRegistry.SavedStateProvider>) handle.second);
                for (Map.Entry<String, SavedStateRegistry.SavedStateProvider> entry : providers.entrySet()) {
                    handle.putValue(entry.getValue().saveState(), entry.getKey());
                }
                // Same layout as SavedStateHandle's: parallel "keys" and "values" lists.
                Map<String, Object> values = (Map<String, Object>) handle.first;
                // Both lists are sized to the map, and the map's iteration order sets the order of
                // both.
                ArrayList<String> keys = new ArrayList<>(values.size());
                ArrayList<Object> stored = new ArrayList<>(values.size());
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    keys.add(entry.getKey());
                    stored.add(entry.getValue());
                }
                Bundle bundle = new Bundle();
                // ArrayList is Serializable, so each list goes into the Bundle whole.
                bundle.putSerializable("keys", keys);
                bundle.putSerializable("values", stored);
                return bundle;
            }
            default:
                throw new IllegalStateException("no saved-state provider of kind " + kind);
        }
    }
}
