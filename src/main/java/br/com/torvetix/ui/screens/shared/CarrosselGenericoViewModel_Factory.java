/*
 * Supplies CarrosselGenericoViewModel instances to the dependency graph: get asks the held
 * provider for a CarrosselLandingRepository on each call and passes it to newInstance, which
 * builds a new view model every time.
 */
package br.com.torvetix.ui.screens.shared;

import br.com.torvetix.data.repository.CarrosselLandingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CarrosselGenericoViewModel_Factory implements Factory<CarrosselGenericoViewModel> {
  private final Provider<CarrosselLandingRepository> repoProvider;

  public CarrosselGenericoViewModel_Factory(Provider<CarrosselLandingRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CarrosselGenericoViewModel get() {
    // Resolving the repository per call lets the provider's scoping decide whether separate view
    // models share one repository instance.
    return newInstance(repoProvider.get());
  }

  public static CarrosselGenericoViewModel_Factory create(
      javax.inject.Provider<CarrosselLandingRepository> repoProvider) {
    return new CarrosselGenericoViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static CarrosselGenericoViewModel_Factory create(
      Provider<CarrosselLandingRepository> repoProvider) {
    return new CarrosselGenericoViewModel_Factory(repoProvider);
  }

  public static CarrosselGenericoViewModel newInstance(CarrosselLandingRepository repo) {
    return new CarrosselGenericoViewModel(repo);
  }
}
