// Stand-in for android.arch.lifecycle MutableLiveData (lifecycle-livedata is not served), as support-fragment 28 calls it.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
