/*
 * Factory that the lifecycle ViewModelProvider asks for view models; it looks up a Provider in an
 * injected class-to-provider map and returns what that provider yields.
 */
package app.viewmodel.di;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates view models from the providers registered for their classes (or for a superclass).
 */
public class VotingViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Keyed by view-model class; the constructor stores the map reference without copying it.
     */
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    public VotingViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // An exact class match is tried first.
        Provider<? extends ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            // Fallback: the first entry whose key is the requested class or a subclass of it, in
            // the map's iteration order, so when several subclasses match the map decides which
            // one wins.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            // Reached when neither an exact key nor a subclass key exists.
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        // Whether each call gives a new instance depends on the registered Provider; the cast is
        // unchecked because the map's values are typed as plain ViewModel.
        return (T) creator.get();
    }
}
