/*
 * Implements ViewModelProvider.Factory over an injected map from view model class to provider.
 * create first tries an exact class lookup, then falls back to the first registered subtype, and
 * throws for anything unregistered. Each call asks the provider again, so whether an instance is
 * reused depends on the provider's scope and on ViewModelProvider's own caching.
 */
package com.tellavex.oldphone.ringtone;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates each view model through its provider in the map the object graph builds.
 */
public final class ViewModelProviderFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    public ViewModelProviderFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            // A super type asked for: take the first provider of a subclass.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                // True when the key is modelClass itself or one of its subtypes. If several
                // subtypes are registered, the map's iteration order decides which one wins.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("Unknown view model class " + modelClass);
        }
        return (T) creator.get();
    }
}
