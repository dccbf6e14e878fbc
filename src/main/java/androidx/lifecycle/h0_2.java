package androidx.lifecycle;

/** The app's MutableLiveData (shrunk name), e.g. BaseViewModel.liveData, the loading flag. */
public class h0_2 extends MutableLiveData<Object> {
    public h0_2() {
        super();
    }
}
