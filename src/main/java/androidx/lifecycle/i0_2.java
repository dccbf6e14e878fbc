package androidx.lifecycle;

/** Observer of a LiveData under its shrunk name: a(value) is onChanged(value). */
public interface i0_2 extends Observer<Object> {
    void a(Object value);

    @Override
    default void onChanged(Object value) {
        a(value);
    }
}
