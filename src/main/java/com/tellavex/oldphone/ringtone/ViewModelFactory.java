/*
 * Turns a provider of the map from ViewModel class to ViewModel provider into
 * ViewModelProviderFactory objects, behind Dagger's Factory interface. The constructor and create
 * only store the map provider. get passes it to newInstance, which reads the map with
 * providers.get() and hands it to the ViewModelProviderFactory constructor.
 */
package com.tellavex.oldphone.ringtone;

import androidx.lifecycle.ViewModel;

import java.util.Map;

/**
 * Each get() builds a new ViewModelProviderFactory. No instance is cached here.
 */
public final class ViewModelFactory implements dagger.internal.Factory<ViewModelProviderFactory> {
  /**
   * Only newInstance reads this field, and the map itself is fetched again on each call.
   */
  private final javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> providers;

  public ViewModelFactory(javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> providers) {
    this.providers = providers;
  }

  public static ViewModelFactory create(javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> providers) {
    return new ViewModelFactory(providers);
  }

  public static ViewModelProviderFactory newInstance(
      javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> providers) {
    // The map is taken from the provider at this moment, so a provider that later returns a
    // different map only affects factories built after that.
    return new ViewModelProviderFactory(providers.get());
  }

  @Override
  public ViewModelProviderFactory get() {
    return newInstance(providers);
  }
}
