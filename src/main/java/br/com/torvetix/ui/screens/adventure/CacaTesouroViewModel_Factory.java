/*
 * Creates CacaTesouroViewModel objects on demand: each get() asks the stored CacaRepository
 * provider for a repository, and newInstance passes it to the view model constructor.
 */
package br.com.torvetix.ui.screens.adventure;

import br.com.torvetix.data.repository.CacaRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CacaTesouroViewModel_Factory implements Factory<CacaTesouroViewModel> {
  private final Provider<CacaRepository> repoProvider;

  public CacaTesouroViewModel_Factory(Provider<CacaRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CacaTesouroViewModel get() {
    // The provider is asked again on each call, so two calls give two view models; whether they
    // share a repository depends on that provider.
    return newInstance(repoProvider.get());
  }

  public static CacaTesouroViewModel_Factory create(javax.inject.Provider<CacaRepository> repoProvider) {
    return new CacaTesouroViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static CacaTesouroViewModel_Factory create(Provider<CacaRepository> repoProvider) {
    return new CacaTesouroViewModel_Factory(repoProvider);
  }

  public static CacaTesouroViewModel newInstance(CacaRepository repo) {
    return new CacaTesouroViewModel(repo);
  }
}
