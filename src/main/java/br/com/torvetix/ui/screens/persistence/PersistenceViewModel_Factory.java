/*
 * Builds PersistenceViewModel objects for Dagger from a single UserProfileRepository provider.
 * Either create overload stores that provider. get() reads it once per call and passes the
 * repository to newInstance, which calls the constructor, so each get() yields a new ViewModel.
 */
package br.com.torvetix.ui.screens.persistence;

import br.com.torvetix.data.repository.UserProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PersistenceViewModel_Factory implements Factory<PersistenceViewModel> {
  private final Provider<UserProfileRepository> repoProvider;

  public PersistenceViewModel_Factory(Provider<UserProfileRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PersistenceViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static PersistenceViewModel_Factory create(
      javax.inject.Provider<UserProfileRepository> repoProvider) {
    // The javax.inject overload wraps the provider with Providers.asDaggerProvider, so both
    // overloads store the same field type.
    return new PersistenceViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static PersistenceViewModel_Factory create(
      Provider<UserProfileRepository> repoProvider) {
    return new PersistenceViewModel_Factory(repoProvider);
  }

  public static PersistenceViewModel newInstance(UserProfileRepository repo) {
    return new PersistenceViewModel(repo);
  }
}
