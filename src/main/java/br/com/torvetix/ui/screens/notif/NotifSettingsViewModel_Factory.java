/*
 * Builds NotifSettingsViewModel objects for Dagger from three providers: a Context, a
 * NotifPrefsStore and a LocalidadeRepository. Either create overload stores the providers in a new
 * factory. get() then asks each provider for a value and passes the three to newInstance, which
 * calls the constructor.
 */
package br.com.torvetix.ui.screens.notif;

import android.content.Context;

import br.com.torvetix.data.notif.NotifPrefsStore;
import br.com.torvetix.data.repository.LocalidadeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NotifSettingsViewModel_Factory implements Factory<NotifSettingsViewModel> {
  private final Provider<Context> ctxProvider;

  private final Provider<NotifPrefsStore> storeProvider;

  private final Provider<LocalidadeRepository> localidadeRepoProvider;

  public NotifSettingsViewModel_Factory(Provider<Context> ctxProvider,
      Provider<NotifPrefsStore> storeProvider,
      Provider<LocalidadeRepository> localidadeRepoProvider) {
    this.ctxProvider = ctxProvider;
    this.storeProvider = storeProvider;
    this.localidadeRepoProvider = localidadeRepoProvider;
  }

  @Override
  public NotifSettingsViewModel get() {
    // Each call builds a new ViewModel. The providers are read in constructor-argument order, and
    // whether they hand back shared objects depends on how they were bound.
    return newInstance(ctxProvider.get(), storeProvider.get(), localidadeRepoProvider.get());
  }

  public static NotifSettingsViewModel_Factory create(
      javax.inject.Provider<Context> ctxProvider,
      javax.inject.Provider<NotifPrefsStore> storeProvider,
      javax.inject.Provider<LocalidadeRepository> localidadeRepoProvider) {
    // The javax.inject overload wraps each provider with Providers.asDaggerProvider, so both
    // overloads end up storing the same field type.
    return new NotifSettingsViewModel_Factory(Providers.asDaggerProvider(ctxProvider), Providers.asDaggerProvider(storeProvider), Providers.asDaggerProvider(localidadeRepoProvider));
  }

  public static NotifSettingsViewModel_Factory create(Provider<Context> ctxProvider,
      Provider<NotifPrefsStore> storeProvider,
      Provider<LocalidadeRepository> localidadeRepoProvider) {
    return new NotifSettingsViewModel_Factory(ctxProvider, storeProvider, localidadeRepoProvider);
  }

  public static NotifSettingsViewModel newInstance(Context ctx, NotifPrefsStore store,
      LocalidadeRepository localidadeRepo) {
    return new NotifSettingsViewModel(ctx, store, localidadeRepo);
  }
}
