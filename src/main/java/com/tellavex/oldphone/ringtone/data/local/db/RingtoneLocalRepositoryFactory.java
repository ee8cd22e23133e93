package com.tellavex.oldphone.ringtone.data.local.db;

import f.b.c_2;
import h.a.a;

/**
 * Each get builds a new repository from the database provider's current value, so repositories are
 * not shared between calls.
 */
public final class RingtoneLocalRepositoryFactory implements c_2<RingtoneLocalRepository> {
  private final a<AppDatabase> databaseProvider;

  public RingtoneLocalRepositoryFactory(a<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RingtoneLocalRepository get() {
    return newInstance(databaseProvider);
  }

  public static RingtoneLocalRepositoryFactory create(a<AppDatabase> databaseProvider) {
    return new RingtoneLocalRepositoryFactory(databaseProvider);
  }

  public static RingtoneLocalRepository newInstance(a<AppDatabase> databaseProvider) {
    return new RingtoneLocalRepository(databaseProvider.get());
  }
}
