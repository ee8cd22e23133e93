package com.tellavex.oldphone.ringtone.app;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

/**
 * Static setters write MainApplication fields directly, so those fields must stay visible within
 * this package.
 */
public final class MainApplicationInjector {

  public static void setActivityHandler(
      MainApplication instance, DispatchingAndroidInjector<Activity> activityHandler) {
    instance.activityHandler = activityHandler;
  }

  public static void setCalligraphyConfig(
      MainApplication instance, CalligraphyConfig calligraphyConfig) {
    instance.calligraphyConfig = calligraphyConfig;
  }
}
