/*
 * Builds LandingCarrosselViewModel objects for Dagger. The factory keeps a provider of
 * CarrosselLandingRepository. Each get() asks that provider for a repository and hands it to
 * newInstance, which calls the view model constructor. The two create overloads accept a
 * javax.inject or a Dagger provider; the javax one is wrapped first.
 */
package br.com.torvetix.ui.screens.landing;

import br.com.torvetix.data.repository.CarrosselLandingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LandingCarrosselViewModel_Factory implements Factory<LandingCarrosselViewModel> {
  private final Provider<CarrosselLandingRepository> repoProvider;

  public LandingCarrosselViewModel_Factory(Provider<CarrosselLandingRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LandingCarrosselViewModel get() {
    // A new view model is built on every call. Whether the repository is shared between calls
    // depends on the provider's scope.
    return newInstance(repoProvider.get());
  }

  public static LandingCarrosselViewModel_Factory create(
      javax.inject.Provider<CarrosselLandingRepository> repoProvider) {
    return new LandingCarrosselViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static LandingCarrosselViewModel_Factory create(
      Provider<CarrosselLandingRepository> repoProvider) {
    return new LandingCarrosselViewModel_Factory(repoProvider);
  }

  /**
   * This static path lets callers build the view model from a repository they already hold,
   * without going through a provider.
   */
  public static LandingCarrosselViewModel newInstance(CarrosselLandingRepository repo) {
    return new LandingCarrosselViewModel(repo);
  }
}
