/*
 * Fills DespertadorReceiver's configStore field from a RadioConfigStore provider. Each
 * injectMembers call resolves the provider and passes the value to the static injectConfigStore,
 * which writes the field directly. The field therefore has to stay accessible within this package,
 * and it is null until injection has run.
 */
package br.com.torvetix.radio;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DespertadorReceiver_MembersInjector implements MembersInjector<DespertadorReceiver> {
  private final Provider<RadioConfigStore> configStoreProvider;

  public DespertadorReceiver_MembersInjector(Provider<RadioConfigStore> configStoreProvider) {
    this.configStoreProvider = configStoreProvider;
  }

  public static MembersInjector<DespertadorReceiver> create(
      Provider<RadioConfigStore> configStoreProvider) {
    return new DespertadorReceiver_MembersInjector(configStoreProvider);
  }

  public static MembersInjector<DespertadorReceiver> create(
      javax.inject.Provider<RadioConfigStore> configStoreProvider) {
    return new DespertadorReceiver_MembersInjector(Providers.asDaggerProvider(configStoreProvider));
  }

  @Override
  public void injectMembers(DespertadorReceiver instance) {
    // The store is looked up at injection time, so provider scoping decides whether this receiver
    // and other injected types share a single store.
    injectConfigStore(instance, configStoreProvider.get());
  }

  public static void injectConfigStore(DespertadorReceiver instance,
      RadioConfigStore configStore) {
    // Direct assignment with no null check; calling it again replaces the stored reference.
    instance.configStore = configStore;
  }
}
