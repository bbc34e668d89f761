/*
 * Constructs AdminCarrosseisViewModel objects for Dagger around a CarrosselLandingRepository;
 * get() asks the stored provider for the repository each time and passes it to the constructor, so
 * every call yields a new view model.
 */
package br.com.torvetix.ui.screens.admin;

import br.com.torvetix.data.repository.CarrosselLandingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AdminCarrosseisViewModel_Factory implements Factory<AdminCarrosseisViewModel> {
  private final Provider<CarrosselLandingRepository> repoProvider;

  public AdminCarrosseisViewModel_Factory(Provider<CarrosselLandingRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AdminCarrosseisViewModel get() {
    return newInstance(repoProvider.get());
  }

  /**
   * Adapts a javax.inject.Provider into Dagger's Provider before storing it; the other overload
   * stores a Dagger Provider unchanged.
   */
  public static AdminCarrosseisViewModel_Factory create(
      javax.inject.Provider<CarrosselLandingRepository> repoProvider) {
    return new AdminCarrosseisViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static AdminCarrosseisViewModel_Factory create(
      Provider<CarrosselLandingRepository> repoProvider) {
    return new AdminCarrosseisViewModel_Factory(repoProvider);
  }

  /**
   * Direct path for callers that already hold a repository.
   */
  public static AdminCarrosseisViewModel newInstance(CarrosselLandingRepository repo) {
    return new AdminCarrosseisViewModel(repo);
  }
}
