/*
 * Builds LockGateVm from an AppLockManager and an AppLockStore, each taken from its own provider.
 * create() builds the factory from either provider flavour, and get() resolves both dependencies
 * and passes them to newInstance, which calls the LockGateVm constructor with them in
 * manager-then-store order.
 */
package br.com.torvetix.navigation;

import br.com.torvetix.security.lock.AppLockManager;
import br.com.torvetix.security.lock.AppLockStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LockGateVm_Factory implements Factory<LockGateVm> {
  private final Provider<AppLockManager> managerProvider;

  private final Provider<AppLockStore> storeProvider;

  public LockGateVm_Factory(Provider<AppLockManager> managerProvider,
      Provider<AppLockStore> storeProvider) {
    this.managerProvider = managerProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public LockGateVm get() {
    // The manager provider is resolved before the store provider on every call, and each call
    // yields a new LockGateVm. Whether the manager and store objects are shared between view
    // models depends on how those providers are scoped.
    return newInstance(managerProvider.get(), storeProvider.get());
  }

  public static LockGateVm_Factory create(javax.inject.Provider<AppLockManager> managerProvider,
      javax.inject.Provider<AppLockStore> storeProvider) {
    // Each javax.inject provider is adapted separately with Providers.asDaggerProvider; the
    // argument order must match the constructor's manager-then-store order.
    return new LockGateVm_Factory(Providers.asDaggerProvider(managerProvider), Providers.asDaggerProvider(storeProvider));
  }

  public static LockGateVm_Factory create(Provider<AppLockManager> managerProvider,
      Provider<AppLockStore> storeProvider) {
    return new LockGateVm_Factory(managerProvider, storeProvider);
  }

  /**
   * The parameter order here has to match the LockGateVm constructor.
   */
  public static LockGateVm newInstance(AppLockManager manager, AppLockStore store) {
    return new LockGateVm(manager, store);
  }
}
