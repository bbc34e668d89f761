/*
 * Builds AdminChatViewModel objects for Dagger, passing in the OllamaRepository that the stored
 * provider returns; each get() call does a new provider lookup and builds a new view model.
 */
package br.com.torvetix.ui.screens.admin;

import br.com.torvetix.data.repository.OllamaRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AdminChatViewModel_Factory implements Factory<AdminChatViewModel> {
  private final Provider<OllamaRepository> ollamaProvider;

  public AdminChatViewModel_Factory(Provider<OllamaRepository> ollamaProvider) {
    this.ollamaProvider = ollamaProvider;
  }

  @Override
  public AdminChatViewModel get() {
    return newInstance(ollamaProvider.get());
  }

  /**
   * Wraps the javax.inject provider so it can be stored as a Dagger Provider.
   */
  public static AdminChatViewModel_Factory create(
      javax.inject.Provider<OllamaRepository> ollamaProvider) {
    return new AdminChatViewModel_Factory(Providers.asDaggerProvider(ollamaProvider));
  }

  public static AdminChatViewModel_Factory create(Provider<OllamaRepository> ollamaProvider) {
    return new AdminChatViewModel_Factory(ollamaProvider);
  }

  /**
   * Builds the view model straight from a repository.
   */
  public static AdminChatViewModel newInstance(OllamaRepository ollama) {
    return new AdminChatViewModel(ollama);
  }
}
