/*
 * Builds MerchantViewModel objects for Dagger from two providers, one for AuthRepository and one
 * for MerchantRepository. Each get() pulls one value from each provider and passes both to
 * newInstance, which calls the constructor. The create overloads accept javax.inject or Dagger
 * providers; javax ones are each wrapped first.
 */
package br.com.torvetix.ui.screens.merchant;

import br.com.torvetix.data.repository.AuthRepository;
import br.com.torvetix.data.repository.MerchantRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MerchantViewModel_Factory implements Factory<MerchantViewModel> {
  private final Provider<AuthRepository> authProvider;

  private final Provider<MerchantRepository> repoProvider;

  public MerchantViewModel_Factory(Provider<AuthRepository> authProvider,
      Provider<MerchantRepository> repoProvider) {
    this.authProvider = authProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public MerchantViewModel get() {
    // The auth provider is queried before the repository provider, matching the constructor's
    // parameter order. A new view model results from every call.
    return newInstance(authProvider.get(), repoProvider.get());
  }

  public static MerchantViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authProvider,
      javax.inject.Provider<MerchantRepository> repoProvider) {
    // Each javax provider is adapted separately, in the same order as the constructor arguments.
    return new MerchantViewModel_Factory(Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(repoProvider));
  }

  public static MerchantViewModel_Factory create(Provider<AuthRepository> authProvider,
      Provider<MerchantRepository> repoProvider) {
    return new MerchantViewModel_Factory(authProvider, repoProvider);
  }

  /**
   * Builds the view model directly from values the caller already holds. The arguments go to the
   * constructor in order: auth first, then repository.
   */
  public static MerchantViewModel newInstance(AuthRepository auth, MerchantRepository repo) {
    return new MerchantViewModel(auth, repo);
  }
}
