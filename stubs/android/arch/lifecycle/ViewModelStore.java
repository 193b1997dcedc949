// Stand-in for android.arch.lifecycle ViewModelStore (lifecycle-viewmodel is not served): support-fragment 28 makes and clears one.
package android.arch.lifecycle;

public class ViewModelStore {

    public void clear() {
    }
}
