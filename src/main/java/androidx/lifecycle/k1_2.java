package androidx.lifecycle;

/** A component's ViewModelStore as the app's Koin view-model lookup takes it. */
public final class k1_2 {
    public final ViewModelStore store;

    public k1_2(ViewModelStore store) {
        this.store = store;
    }
}
