/*
 * Dagger factory that builds a new RingtoneLocalRepository on each get call, taking the
 * AppDatabase from its provider at that moment rather than when the factory is created.
 */
package com.tellavex.oldphone.ringtone.data.local.db;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RingtoneLocalRepositoryFactory implements Factory<RingtoneLocalRepository> {
  private final Provider<AppDatabase> databaseProvider;

  public RingtoneLocalRepositoryFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RingtoneLocalRepository get() {
    return newInstance(databaseProvider);
  }

  public static RingtoneLocalRepositoryFactory create(Provider<AppDatabase> databaseProvider) {
    return new RingtoneLocalRepositoryFactory(databaseProvider);
  }

  /**
   * Each call asks the provider again, so each repository gets whatever database the provider
   * returns then.
   */
  public static RingtoneLocalRepository newInstance(Provider<AppDatabase> databaseProvider) {
    return new RingtoneLocalRepository(databaseProvider.get());
  }
}
