/*
 * Builds PertoViewModel objects for Dagger from a PertoRepository provider and a UserProfileStore
 * provider. Either create overload stores the two providers. get() reads each one once per call
 * and passes the values to newInstance, which calls the constructor.
 */
package br.com.torvetix.ui.screens.perto;

import br.com.torvetix.data.profile.UserProfileStore;
import br.com.torvetix.data.repository.PertoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PertoViewModel_Factory implements Factory<PertoViewModel> {
  private final Provider<PertoRepository> repoProvider;

  private final Provider<UserProfileStore> profileStoreProvider;

  public PertoViewModel_Factory(Provider<PertoRepository> repoProvider,
      Provider<UserProfileStore> profileStoreProvider) {
    this.repoProvider = repoProvider;
    this.profileStoreProvider = profileStoreProvider;
  }

  @Override
  public PertoViewModel get() {
    // Each call yields a new ViewModel. The repository is fetched before the profile store, which
    // matches the constructor's argument order.
    return newInstance(repoProvider.get(), profileStoreProvider.get());
  }

  public static PertoViewModel_Factory create(
      javax.inject.Provider<PertoRepository> repoProvider,
      javax.inject.Provider<UserProfileStore> profileStoreProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider, so both overloads
    // store the same type.
    return new PertoViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(profileStoreProvider));
  }

  public static PertoViewModel_Factory create(Provider<PertoRepository> repoProvider,
      Provider<UserProfileStore> profileStoreProvider) {
    return new PertoViewModel_Factory(repoProvider, profileStoreProvider);
  }

  public static PertoViewModel newInstance(PertoRepository repo, UserProfileStore profileStore) {
    return new PertoViewModel(repo, profileStore);
  }
}
