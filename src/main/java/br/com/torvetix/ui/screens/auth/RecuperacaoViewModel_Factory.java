/*
 * Creates RecuperacaoViewModel objects on demand: each get() asks the stored AuthRepository
 * provider for a repository, and newInstance passes that repository to the view model constructor.
 */
package br.com.torvetix.ui.screens.auth;

import br.com.torvetix.data.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RecuperacaoViewModel_Factory implements Factory<RecuperacaoViewModel> {
  private final Provider<AuthRepository> authProvider;

  public RecuperacaoViewModel_Factory(Provider<AuthRepository> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public RecuperacaoViewModel get() {
    // The provider is resolved on every call, so each call yields a new view model; whether
    // repositories are shared depends on the provider.
    return newInstance(authProvider.get());
  }

  public static RecuperacaoViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authProvider) {
    return new RecuperacaoViewModel_Factory(Providers.asDaggerProvider(authProvider));
  }

  public static RecuperacaoViewModel_Factory create(Provider<AuthRepository> authProvider) {
    return new RecuperacaoViewModel_Factory(authProvider);
  }

  public static RecuperacaoViewModel newInstance(AuthRepository auth) {
    return new RecuperacaoViewModel(auth);
  }
}
