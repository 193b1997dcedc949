// Stand-in for android.arch.lifecycle ViewModelStoreOwner (lifecycle-viewmodel is not served), implemented by support-fragment 28.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
