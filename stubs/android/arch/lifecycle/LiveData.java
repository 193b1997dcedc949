// Stand-in for android.arch.lifecycle LiveData (lifecycle-livedata is not served): support-fragment 28 keeps a value in one.
package android.arch.lifecycle;

public abstract class LiveData<T> {

    private T value;

    /**
     * Only stores the value; the library also checks it is on the main thread and tells observers.
     */
    protected void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
