/*
 * Builds CityViewModel instances for dependency injection: get() pulls a LocalidadeRepository from
 * the stored provider and passes it to newInstance, while the create overloads accept either
 * Dagger or javax.inject providers.
 */
package br.com.torvetix.ui.screens.city;

import br.com.torvetix.data.repository.LocalidadeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CityViewModel_Factory implements Factory<CityViewModel> {
  private final Provider<LocalidadeRepository> repoProvider;

  public CityViewModel_Factory(Provider<LocalidadeRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CityViewModel get() {
    // Each call constructs a new CityViewModel, and the provider is asked again every time.
    return newInstance(repoProvider.get());
  }

  public static CityViewModel_Factory create(Provider<LocalidadeRepository> repoProvider) {
    return new CityViewModel_Factory(repoProvider);
  }

  public static CityViewModel_Factory create(javax.inject.Provider<LocalidadeRepository> repoProvider) {
    return new CityViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static CityViewModel newInstance(LocalidadeRepository repo) {
    return new CityViewModel(repo);
  }
}
