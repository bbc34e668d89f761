/*
 * Produces AppLockManager objects for Dagger: each get() fetches an AppLockStore from the stored
 * provider and builds a new manager around it, so the manager depends only on that store.
 */
package br.com.torvetix.security.lock;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppLockManager_Factory implements Factory<AppLockManager> {
  private final Provider<AppLockStore> storeProvider;

  public AppLockManager_Factory(Provider<AppLockStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public AppLockManager get() {
    return newInstance(storeProvider.get());
  }

  /**
   * Converts a javax.inject provider into Dagger's Provider type before storing it.
   */
  public static AppLockManager_Factory create(javax.inject.Provider<AppLockStore> storeProvider) {
    return new AppLockManager_Factory(Providers.asDaggerProvider(storeProvider));
  }

  public static AppLockManager_Factory create(Provider<AppLockStore> storeProvider) {
    return new AppLockManager_Factory(storeProvider);
  }

  public static AppLockManager newInstance(AppLockStore store) {
    return new AppLockManager(store);
  }
}
