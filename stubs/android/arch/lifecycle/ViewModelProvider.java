// Stand-in for android.arch.lifecycle ViewModelProvider (lifecycle-viewmodel is not served), as support-fragment 28's loader manager calls it.
package android.arch.lifecycle;

public class ViewModelProvider {

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    /** The store's model of this class, made by the factory the first time. */
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Keyed by getName, so a local or anonymous class works here, where the library throws
        // IllegalArgumentException.
        ViewModel model = store.models.get(modelClass.getName());
        if (model == null) {
            model = factory.create(modelClass);
            store.models.put(modelClass.getName(), model);
        }
        return modelClass.cast(model);
    }
}
