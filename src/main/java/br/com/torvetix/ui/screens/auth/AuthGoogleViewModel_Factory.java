/*
 * Creates AuthGoogleViewModel objects on demand: each get() asks the stored AuthRepository
 * provider for a repository, and newInstance hands it to the view model constructor.
 */
package br.com.torvetix.ui.screens.auth;

import br.com.torvetix.data.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AuthGoogleViewModel_Factory implements Factory<AuthGoogleViewModel> {
  private final Provider<AuthRepository> authProvider;

  public AuthGoogleViewModel_Factory(Provider<AuthRepository> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public AuthGoogleViewModel get() {
    // Each call resolves the provider again and builds a new view model; whether the repository is
    // shared is up to the provider.
    return newInstance(authProvider.get());
  }

  public static AuthGoogleViewModel_Factory create(javax.inject.Provider<AuthRepository> authProvider) {
    return new AuthGoogleViewModel_Factory(Providers.asDaggerProvider(authProvider));
  }

  public static AuthGoogleViewModel_Factory create(Provider<AuthRepository> authProvider) {
    return new AuthGoogleViewModel_Factory(authProvider);
  }

  public static AuthGoogleViewModel newInstance(AuthRepository auth) {
    return new AuthGoogleViewModel(auth);
  }
}
