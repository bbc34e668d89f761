/*
 * Creates AutomataViewModel objects on demand: each get() asks the stored OllamaRepository
 * provider for a repository, and newInstance hands it to the view model constructor.
 */
package br.com.torvetix.ui.screens.chat;

import br.com.torvetix.data.repository.OllamaRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AutomataViewModel_Factory implements Factory<AutomataViewModel> {
  private final Provider<OllamaRepository> repoProvider;

  public AutomataViewModel_Factory(Provider<OllamaRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AutomataViewModel get() {
    // The provider is resolved on every call, so each call builds a new view model; whether the
    // repository is shared depends on the provider.
    return newInstance(repoProvider.get());
  }

  public static AutomataViewModel_Factory create(javax.inject.Provider<OllamaRepository> repoProvider) {
    return new AutomataViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static AutomataViewModel_Factory create(Provider<OllamaRepository> repoProvider) {
    return new AutomataViewModel_Factory(repoProvider);
  }

  public static AutomataViewModel newInstance(OllamaRepository repo) {
    return new AutomataViewModel(repo);
  }
}
