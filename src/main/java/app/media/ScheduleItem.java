/*
 * Two items are equal exactly when their URIs are equal by Objects.equals, so two items with null
 * URIs are also equal and both hash to 0.
 */
package app.media;

import android.net.Uri;

import java.util.Objects;

/** One item (ad) of a schedule group, equal by its URI. */
public final class ScheduleItem {
    public final Uri uri;

    public ScheduleItem(Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScheduleItem && Objects.equals(uri, ((ScheduleItem) o).uri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uri);
    }
}
