package androidx.lifecycle;

/** The app's ViewModel (shrunk name); its coroutine scope is u0_2.f(viewModel). */
public abstract class b1_2 extends ViewModel {
    public b1_2() {
        super();
    }
}
