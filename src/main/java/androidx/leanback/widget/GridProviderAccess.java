/*
 * Reads a leanback GridLayoutManager's private mGridProvider field by reflection once, in of, and
 * then forwards each call straight to that provider. Outside code can therefore drive the grid's
 * item creation, placement, removal and measurement without subclassing. The wrapper holds
 * whatever the field contained at the time of reading.
 */
package androidx.leanback.widget;

import java.lang.reflect.Field;

/** The grid provider a leanback GridLayoutManager gives its Grid (items made, placed, removed, measured). */
public final class GridProviderAccess {
    private final Grid.Provider provider;

    private GridProviderAccess(Grid.Provider provider) {
        this.provider = provider;
    }

    public static GridProviderAccess of(Object layoutManager) {
        try {
            // A missing or unreadable field surfaces as an IllegalStateException that wraps the
            // reflective exception.
            Field field = GridLayoutManager.class.getDeclaredField("mGridProvider");
            field.setAccessible(true);
            // An object that is not a GridLayoutManager throws ClassCastException here, which is
            // not caught because it is not a ReflectiveOperationException.
            return new GridProviderAccess((Grid.Provider) field.get((GridLayoutManager) layoutManager));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getCount() {
        return provider.getCount();
    }

    public int createItem(int index, boolean append, Object[] item, boolean disappearingItem) {
        return provider.createItem(index, append, item, disappearingItem);
    }

    public void addItem(Object item, int index, int length, int rowIndex, int edge) {
        provider.addItem(item, index, length, rowIndex, edge);
    }

    public void removeItem(int index) {
        provider.removeItem(index);
    }

    public int getEdge(int index) {
        return provider.getEdge(index);
    }

    public int getSize(int index) {
        return provider.getSize(index);
    }
}
