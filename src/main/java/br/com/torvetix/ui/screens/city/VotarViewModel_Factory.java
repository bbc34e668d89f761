/*
 * Builds VotarViewModel instances for dependency injection: get() pulls a VotosRepository from the
 * stored provider and passes it to newInstance, and the create overloads accept Dagger or
 * javax.inject providers.
 */
package br.com.torvetix.ui.screens.city;

import br.com.torvetix.data.repository.VotosRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class VotarViewModel_Factory implements Factory<VotarViewModel> {
  private final Provider<VotosRepository> repoProvider;

  public VotarViewModel_Factory(Provider<VotosRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public VotarViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static VotarViewModel_Factory create(Provider<VotosRepository> repoProvider) {
    return new VotarViewModel_Factory(repoProvider);
  }

  /**
   * Adapts a javax.inject provider with Providers.asDaggerProvider, so both overloads end up
   * storing the same Provider type.
   */
  public static VotarViewModel_Factory create(
      javax.inject.Provider<VotosRepository> repoProvider) {
    return new VotarViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static VotarViewModel newInstance(VotosRepository repo) {
    return new VotarViewModel(repo);
  }
}
