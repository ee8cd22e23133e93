/*
 * Hand-built dependency graph for the app, created once through create() with the Application. The
 * constructor runs initialize(), which wires every provider. Singletons (database, local
 * repository, repository, schedulers, view model factory, font config) are wrapped so their first
 * instance is reused, while each view model provider builds a new object on every get(). The view
 * model providers are gathered into a class-keyed map that backs the one ViewModelProvider.Factory
 * returned by viewModelFactory(), and inject() fills MainApplication's activity injector and font
 * config.
 */
package com.tellavex.oldphone.ringtone.di;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;

import com.tellavex.oldphone.ringtone.ViewModelFactory;
import com.tellavex.oldphone.ringtone.ViewModelProviderFactory;
import com.tellavex.oldphone.ringtone.app.MainApplication;
import com.tellavex.oldphone.ringtone.app.MainApplicationInjector;
import com.tellavex.oldphone.ringtone.data.local.db.AppDatabase;
import com.tellavex.oldphone.ringtone.data.local.db.RingtoneLocalRepository;
import com.tellavex.oldphone.ringtone.data.local.db.RingtoneLocalRepositoryFactory;
import com.tellavex.oldphone.ringtone.repository.AppRepository;
import com.tellavex.oldphone.ringtone.store.remote.api.ApiClient;
import com.tellavex.oldphone.ringtone.ui.activity.main.MainViewModel;
import com.tellavex.oldphone.ringtone.ui.activity.splash.SplashViewModel;
import com.tellavex.oldphone.ringtone.ui.activity.splash.SplashViewModelFactory;
import com.tellavex.oldphone.ringtone.ui.dialog.DialogViewModel;
import com.tellavex.oldphone.ringtone.ui.fragment.detailringtone.DetailRingtoneViewModel;
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.ListRingViewModel;
import com.tellavex.oldphone.ringtone.util.scheduler.SchedulerProvider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * The application's object graph, written in the form Dagger generates for a component (no
 * annotation processor runs in this build). Singletons are wrapped in DoubleCheck; view models get
 * a new instance per get().
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppInjector {
  // Context for the Room builder, kept for the life of the graph.
  private final Application application;

  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<RingtoneLocalRepository> ringtoneLocalRepositoryProvider;

  private Provider<ApiClient> provideApiClientProvider;

  private Provider<AppRepository> appRepositoryProvider;

  private Provider<SchedulerProvider> provideSchedulerProvider;

  private Provider<SplashViewModel> splashViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<ListRingViewModel> listRingViewModelProvider;

  private Provider<DetailRingtoneViewModel> detailRingtoneViewModelProvider;

  private Provider<DialogViewModel> dialogViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelProviderFactory> viewModelFactoryProvider;

  private Provider<CalligraphyConfig> provideCalligraphyConfigProvider;

  private AppInjector(Application application) {
    this.application = application;
    initialize();
  }

  public static AppInjector create(Application application) {
    return new AppInjector(application);
  }

  // Order matters here. RingtoneLocalRepositoryFactory.create, SplashViewModelFactory.create,
  // MapProviderFactory and ViewModelFactory.create receive provider fields by value, so each field
  // they take must be assigned above them, or they would hold null. The anonymous providers read
  // fields only when get() runs, so they do not depend on order.
  private void initialize() {
    this.provideAppDatabaseProvider = DoubleCheck.provider(new Provider<AppDatabase>() {
      @Override
      public AppDatabase get() {
        // One database file named ringtone.db; allowMainThreadQueries lets callers query from the
        // UI thread without Room rejecting it.
        return Room.databaseBuilder(application, AppDatabase.class, "ringtone.db")
            .allowMainThreadQueries()
            .build();
      }
    });
    this.ringtoneLocalRepositoryProvider = DoubleCheck.provider(
        RingtoneLocalRepositoryFactory.create(provideAppDatabaseProvider));
    // Not cached here: every get() asks ApiClient.getInstance() again, so any sharing comes from
    // that method.
    this.provideApiClientProvider = new Provider<ApiClient>() {
      @Override
      public ApiClient get() {
        return ApiClient.getInstance();
      }
    };
    this.appRepositoryProvider = DoubleCheck.provider(new Provider<AppRepository>() {
      @Override
      public AppRepository get() {
        // Built once, so every view model below receives the same repository, API client and local
        // repository.
        return new AppRepository(provideApiClientProvider.get(), ringtoneLocalRepositoryProvider.get());
      }
    });
    this.provideSchedulerProvider = DoubleCheck.provider(new Provider<SchedulerProvider>() {
      @Override
      public SchedulerProvider get() {
        return new SchedulerProvider();
      }
    });
    // Splash goes through a factory class; the other view models are built inline but draw the
    // same repository and scheduler singletons.
    this.splashViewModelProvider = SplashViewModelFactory.create(appRepositoryProvider, provideSchedulerProvider);
    this.mainViewModelProvider = new Provider<MainViewModel>() {
      @Override
      public MainViewModel get() {
        // A new MainViewModel on each get(); the ViewModelProvider store decides how long one
        // lives.
        return new MainViewModel(appRepositoryProvider.get(), provideSchedulerProvider.get());
      }
    };
    this.listRingViewModelProvider = new Provider<ListRingViewModel>() {
      @Override
      public ListRingViewModel get() {
        return new ListRingViewModel(appRepositoryProvider.get(), provideSchedulerProvider.get());
      }
    };
    this.detailRingtoneViewModelProvider = new Provider<DetailRingtoneViewModel>() {
      @Override
      public DetailRingtoneViewModel get() {
        return new DetailRingtoneViewModel(appRepositoryProvider.get(), provideSchedulerProvider.get());
      }
    };
    this.dialogViewModelProvider = new Provider<DialogViewModel>() {
      @Override
      public DialogViewModel get() {
        return new DialogViewModel();
      }
    };
    // Keys are the exact view model classes the factory is asked for, and the raw casts let each
    // typed provider stand in as Provider<ViewModel>. The builder is sized for these five entries.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(5)
            .put(SplashViewModel.class, (Provider) splashViewModelProvider)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(ListRingViewModel.class, (Provider) listRingViewModelProvider)
            .put(DetailRingtoneViewModel.class, (Provider) detailRingtoneViewModelProvider)
            .put(DialogViewModel.class, (Provider) dialogViewModelProvider)
            .build();
    this.viewModelFactoryProvider = DoubleCheck.provider(
        ViewModelFactory.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.provideCalligraphyConfigProvider = DoubleCheck.provider(new Provider<CalligraphyConfig>() {
      @Override
      public CalligraphyConfig get() {
        // Default configuration with no builder options set.
        return new CalligraphyConfig.Builder().build();
      }
    });
  }

  // Returns the same factory instance on every call.
  public ViewModelProvider.Factory viewModelFactory() {
    return viewModelFactoryProvider.get();
  }

  public void inject(MainApplication instance) {
    injectMainApplication(instance);
  }

  // Builds a new dispatcher on each call; both maps are empty, so no activity class has an
  // injector factory registered.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.<Activity>newInstance(
        Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private MainApplication injectMainApplication(MainApplication instance) {
    // Sets the fields MainApplication expects from injection: the activity dispatcher above and
    // the single font config.
    MainApplicationInjector.setActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    MainApplicationInjector.setCalligraphyConfig(instance, provideCalligraphyConfigProvider.get());
    return instance;
  }
}
