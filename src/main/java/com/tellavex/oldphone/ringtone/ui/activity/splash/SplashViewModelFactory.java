/*
 * Builds SplashViewModel instances for Dagger by pulling an AppRepository and a SchedulerProvider
 * from their providers each time one is created.
 */
package com.tellavex.oldphone.ringtone.ui.activity.splash;

import com.tellavex.oldphone.ringtone.repository.AppRepository;
import com.tellavex.oldphone.ringtone.util.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModelFactory implements Factory<SplashViewModel> {

    private final Provider<AppRepository> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public SplashViewModelFactory(Provider<AppRepository> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override
    public SplashViewModel get() {
        // Each call resolves both providers again and returns a new view model; nothing is cached
        // here.
        return newInstance(dataManagerProvider, schedulerProviderProvider);
    }

    public static SplashViewModelFactory create(Provider<AppRepository> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new SplashViewModelFactory(dataManagerProvider, schedulerProviderProvider);
    }

    public static SplashViewModel newInstance(Provider<AppRepository> dataManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        // Providers are read only here, so their bindings must be ready at the moment a view model
        // is requested.
        return new SplashViewModel(dataManagerProvider.get(), schedulerProviderProvider.get());
    }

}
