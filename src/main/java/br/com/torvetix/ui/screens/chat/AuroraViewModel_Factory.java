/*
 * Creates AuroraViewModel objects on demand: each get() asks the stored OllamaRepository provider
 * for a repository, and newInstance passes it to the view model constructor.
 */
package br.com.torvetix.ui.screens.chat;

import br.com.torvetix.data.repository.OllamaRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AuroraViewModel_Factory implements Factory<AuroraViewModel> {
  private final Provider<OllamaRepository> repoProvider;

  public AuroraViewModel_Factory(Provider<OllamaRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AuroraViewModel get() {
    // Each call resolves the provider anew and builds a fresh view model; the provider decides
    // whether the repository is shared.
    return newInstance(repoProvider.get());
  }

  public static AuroraViewModel_Factory create(javax.inject.Provider<OllamaRepository> repoProvider) {
    return new AuroraViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static AuroraViewModel_Factory create(Provider<OllamaRepository> repoProvider) {
    return new AuroraViewModel_Factory(repoProvider);
  }

  public static AuroraViewModel newInstance(OllamaRepository repo) {
    return new AuroraViewModel(repo);
  }
}
