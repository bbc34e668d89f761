/*
 * Builds FeiraViewModel objects for Dagger from a FeiraRepository provider. get() fetches a
 * repository and passes it to newInstance, which calls the constructor. The create overloads
 * accept a javax.inject or a Dagger provider; the javax one is wrapped first.
 */
package br.com.torvetix.ui.screens.market;

import br.com.torvetix.data.repository.FeiraRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FeiraViewModel_Factory implements Factory<FeiraViewModel> {
  private final Provider<FeiraRepository> repoProvider;

  public FeiraViewModel_Factory(Provider<FeiraRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public FeiraViewModel get() {
    // A new view model is created per call. Repository reuse depends on the provider's scope.
    return newInstance(repoProvider.get());
  }

  public static FeiraViewModel_Factory create(javax.inject.Provider<FeiraRepository> repoProvider) {
    return new FeiraViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static FeiraViewModel_Factory create(Provider<FeiraRepository> repoProvider) {
    return new FeiraViewModel_Factory(repoProvider);
  }

  /**
   * Builds the view model directly from a repository the caller already holds.
   */
  public static FeiraViewModel newInstance(FeiraRepository repo) {
    return new FeiraViewModel(repo);
  }
}
