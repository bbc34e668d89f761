/*
 * Builds FotoCidadeViewModel instances for dependency injection from two providers, one for
 * FotosLocaisRepository and one for PropagandaRepository. The create overloads wrap either Dagger
 * or javax.inject providers, and get() resolves both and forwards them to newInstance.
 */
package br.com.torvetix.ui.screens.city;

import br.com.torvetix.data.repository.FotosLocaisRepository;
import br.com.torvetix.data.repository.PropagandaRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FotoCidadeViewModel_Factory implements Factory<FotoCidadeViewModel> {
  private final Provider<FotosLocaisRepository> repoProvider;

  private final Provider<PropagandaRepository> propRepoProvider;

  public FotoCidadeViewModel_Factory(Provider<FotosLocaisRepository> repoProvider,
      Provider<PropagandaRepository> propRepoProvider) {
    this.repoProvider = repoProvider;
    this.propRepoProvider = propRepoProvider;
  }

  @Override
  public FotoCidadeViewModel get() {
    // Resolves repoProvider before propRepoProvider on every call and builds a new view model each
    // time; newInstance takes the FotosLocaisRepository first, then the PropagandaRepository.
    return newInstance(repoProvider.get(), propRepoProvider.get());
  }

  public static FotoCidadeViewModel_Factory create(Provider<FotosLocaisRepository> repoProvider,
      Provider<PropagandaRepository> propRepoProvider) {
    return new FotoCidadeViewModel_Factory(repoProvider, propRepoProvider);
  }

  public static FotoCidadeViewModel_Factory create(
      javax.inject.Provider<FotosLocaisRepository> repoProvider,
      javax.inject.Provider<PropagandaRepository> propRepoProvider) {
    // Each javax.inject provider is adapted separately, and the argument order stays matched to
    // the constructor.
    return new FotoCidadeViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(propRepoProvider));
  }

  public static FotoCidadeViewModel newInstance(FotosLocaisRepository repo,
      PropagandaRepository propRepo) {
    return new FotoCidadeViewModel(repo, propRepo);
  }
}
