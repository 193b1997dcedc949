// Stand-in for android.arch.lifecycle ViewModelStore (lifecycle-viewmodel is not served): support-fragment 28 makes and clears one.
package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class ViewModelStore {

    final Map<String, ViewModel> models = new HashMap<>();

    public void clear() {
        for (ViewModel model : models.values()) {
            model.onCleared();
        }
        models.clear();
    }
}
