/*
 * Builds LandingViewModel objects for Dagger from a LocalidadeRepository provider. Each get()
 * fetches a repository and passes it to newInstance, which calls the constructor. The two create
 * overloads take a javax.inject or a Dagger provider; the javax one is wrapped first.
 */
package br.com.torvetix.ui.screens.landing;

import br.com.torvetix.data.repository.LocalidadeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LandingViewModel_Factory implements Factory<LandingViewModel> {
  private final Provider<LocalidadeRepository> repoProvider;

  public LandingViewModel_Factory(Provider<LocalidadeRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LandingViewModel get() {
    // Every call yields a new view model. Repository sharing between calls follows the provider's
    // scope.
    return newInstance(repoProvider.get());
  }

  public static LandingViewModel_Factory create(
      javax.inject.Provider<LocalidadeRepository> repoProvider) {
    return new LandingViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static LandingViewModel_Factory create(Provider<LocalidadeRepository> repoProvider) {
    return new LandingViewModel_Factory(repoProvider);
  }

  /**
   * Lets callers that already hold a repository build the view model directly.
   */
  public static LandingViewModel newInstance(LocalidadeRepository repo) {
    return new LandingViewModel(repo);
  }
}
