/*
 * Supplies FavoritosViewModel instances for Dagger: get() queries the repository provider each
 * time and passes the result to the constructor, so every call yields a separate view model that
 * uses whatever repository the provider returns.
 */
package br.com.torvetix.ui;

import br.com.torvetix.data.repository.FavoritosRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FavoritosViewModel_Factory implements Factory<FavoritosViewModel> {
  private final Provider<FavoritosRepository> repoProvider;

  public FavoritosViewModel_Factory(Provider<FavoritosRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public FavoritosViewModel get() {
    return newInstance(repoProvider.get());
  }

  /**
   * Both create overloads end in the same constructor; this one first adapts the javax.inject
   * provider.
   */
  public static FavoritosViewModel_Factory create(
      javax.inject.Provider<FavoritosRepository> repoProvider) {
    return new FavoritosViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static FavoritosViewModel_Factory create(Provider<FavoritosRepository> repoProvider) {
    return new FavoritosViewModel_Factory(repoProvider);
  }

  public static FavoritosViewModel newInstance(FavoritosRepository repo) {
    return new FavoritosViewModel(repo);
  }
}
