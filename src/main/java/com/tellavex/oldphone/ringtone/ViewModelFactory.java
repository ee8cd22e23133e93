package com.tellavex.oldphone.ringtone;

import androidx.lifecycle.ViewModel;

import java.util.Map;

/**
 * Each get() builds a new SplashViewModel. No instance is cached here.
 */
public final class ViewModelFactory implements f.b.c_2<SplashViewModel> {
  private final h.a.a<Map<Class<? extends ViewModel>, h.a.a<ViewModel>>> providers;

  public ViewModelFactory(h.a.a<Map<Class<? extends ViewModel>, h.a.a<ViewModel>>> providers) {
    this.providers = providers;
  }

  public static ViewModelFactory create(h.a.a<Map<Class<? extends ViewModel>, h.a.a<ViewModel>>> providers) {
    return new ViewModelFactory(providers);
  }

  public static SplashViewModel newInstance(
      h.a.a<Map<Class<? extends ViewModel>, h.a.a<ViewModel>>> providers) {
    // The map is taken from providers each time an instance is created, not once at construction.
    return new SplashViewModel(providers.get());
  }

  @Override
  public SplashViewModel get() {
    return newInstance(providers);
  }
}
