package androidx.recyclerview.widget;

/** DiffUtil under its shrunk name: c(callback) = calculateDiff; the result's a(oldPosition) = convertOldPositionToNew. */
public final class b_2 {
    public final DiffUtil.DiffResult result;

    private b_2(DiffUtil.DiffResult result) {
        this.result = result;
    }

    public static b_2 c(DiffUtil.Callback callback) {
        return new b_2(DiffUtil.calculateDiff(callback));
    }

    /** The new position of the old item, or -1 when it was removed. */
    public int a(int oldPosition) {
        return result.convertOldPositionToNew(oldPosition);
    }
}
