/*
 * Creates WalletViewModel instances for Dagger. The constructor stores one provider per
 * dependency. Each get() pulls a SulcoinsRepository and an AuthRepository from those providers and
 * passes both to newInstance, which calls the view model's constructor. The two create overloads
 * differ only in the provider type they accept.
 */
package br.com.torvetix.ui.screens.wallet;

import br.com.torvetix.data.repository.AuthRepository;
import br.com.torvetix.data.repository.SulcoinsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private final Provider<SulcoinsRepository> sulcoinsRepoProvider;

  private final Provider<AuthRepository> authRepoProvider;

  public WalletViewModel_Factory(Provider<SulcoinsRepository> sulcoinsRepoProvider,
      Provider<AuthRepository> authRepoProvider) {
    this.sulcoinsRepoProvider = sulcoinsRepoProvider;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public WalletViewModel get() {
    // Both providers are queried on every call, so each get() yields a new view model. Whether the
    // repositories are shared between view models depends on how the providers are scoped.
    return newInstance(sulcoinsRepoProvider.get(), authRepoProvider.get());
  }

  public static WalletViewModel_Factory create(
      javax.inject.Provider<SulcoinsRepository> sulcoinsRepoProvider,
      javax.inject.Provider<AuthRepository> authRepoProvider) {
    // Wraps the javax.inject providers first, so the stored fields keep Dagger's Provider type.
    return new WalletViewModel_Factory(Providers.asDaggerProvider(sulcoinsRepoProvider), Providers.asDaggerProvider(authRepoProvider));
  }

  public static WalletViewModel_Factory create(
      Provider<SulcoinsRepository> sulcoinsRepoProvider,
      Provider<AuthRepository> authRepoProvider) {
    return new WalletViewModel_Factory(sulcoinsRepoProvider, authRepoProvider);
  }

  public static WalletViewModel newInstance(SulcoinsRepository sulcoinsRepo,
      AuthRepository authRepo) {
    return new WalletViewModel(sulcoinsRepo, authRepo);
  }
}
