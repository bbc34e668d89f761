/*
 * Fills BootReceiver's configStore field from a RadioConfigStore provider. injectMembers resolves
 * the provider once per call and passes the result to the static injectConfigStore, which assigns
 * the field directly. This means the field must stay visible within this package, and a receiver
 * reads a null configStore until injection has run.
 */
package br.com.torvetix.radio;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<RadioConfigStore> configStoreProvider;

  public BootReceiver_MembersInjector(Provider<RadioConfigStore> configStoreProvider) {
    this.configStoreProvider = configStoreProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<RadioConfigStore> configStoreProvider) {
    return new BootReceiver_MembersInjector(configStoreProvider);
  }

  public static MembersInjector<BootReceiver> create(
      javax.inject.Provider<RadioConfigStore> configStoreProvider) {
    return new BootReceiver_MembersInjector(Providers.asDaggerProvider(configStoreProvider));
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    // The store is fetched at injection time, not when this injector is built, so provider scoping
    // decides whether receivers share one store.
    injectConfigStore(instance, configStoreProvider.get());
  }

  public static void injectConfigStore(BootReceiver instance, RadioConfigStore configStore) {
    // Plain field assignment that overwrites any earlier value; a null argument is stored as-is.
    instance.configStore = configStore;
  }
}
