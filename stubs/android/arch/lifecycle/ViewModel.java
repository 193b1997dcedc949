// Stand-in for android.arch.lifecycle ViewModel (lifecycle-viewmodel is not served): support-fragment 28's loader manager keeps its loaders in one.
package android.arch.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}
