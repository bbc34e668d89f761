/*
 * Builds MaisVotadosViewModel instances for dependency injection from a VotosRepository provider;
 * the create overloads accept Dagger or javax.inject providers, and get() resolves the repository
 * and hands it to newInstance.
 */
package br.com.torvetix.ui.screens.city;

import br.com.torvetix.data.repository.VotosRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MaisVotadosViewModel_Factory implements Factory<MaisVotadosViewModel> {
  private final Provider<VotosRepository> repoProvider;

  public MaisVotadosViewModel_Factory(Provider<VotosRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MaisVotadosViewModel get() {
    // Creates a new view model on every call, with the repository fetched from the provider each
    // time.
    return newInstance(repoProvider.get());
  }

  public static MaisVotadosViewModel_Factory create(Provider<VotosRepository> repoProvider) {
    return new MaisVotadosViewModel_Factory(repoProvider);
  }

  public static MaisVotadosViewModel_Factory create(
      javax.inject.Provider<VotosRepository> repoProvider) {
    return new MaisVotadosViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static MaisVotadosViewModel newInstance(VotosRepository repo) {
    return new MaisVotadosViewModel(repo);
  }
}
