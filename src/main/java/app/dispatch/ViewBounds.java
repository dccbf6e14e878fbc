package app.dispatch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a left and top position; {@link #capture} reads them from a view holder's view.
 */
public final class ViewBounds {
    public int left;
    public int top;
    public int width;
    public int height;

    public ViewBounds(final int left, final int top) {
        this.left = left;
        this.top = top;
    }

    /** Maps the code held in {@code top} to its flag value, or 0 for other codes. */
    public int toLayoutFlag() {
        switch (this.top) {
            case 5:  return 11;
            case 42: return 16;
            case 2:  return 10;
            case 29: return 12;
            case 22: return 1073741824;
            case 23: return 15;
            default: return 0;
        }
    }

    /**
     * Only the left and top of the holder's view are kept.
     */
    public void capture(final RecyclerView.ViewHolder viewHolder) {
        final View view = viewHolder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }

    /**
     * Left and top start at 0.
     */
    public ViewBounds() {}
}
