/*
 * Static setters that write a Dagger-provided activity injector and Calligraphy font configuration
 * straight into a MainApplication's fields, so an injector can fill them after the application
 * object exists.
 */
package com.tellavex.oldphone.ringtone.app;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

public final class MainApplicationInjector {

  public static void setActivityInjector(
      MainApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void setCalligraphyConfig(
      MainApplication instance, CalligraphyConfig calligraphyConfig) {
    instance.calligraphyConfig = calligraphyConfig;
  }
}
