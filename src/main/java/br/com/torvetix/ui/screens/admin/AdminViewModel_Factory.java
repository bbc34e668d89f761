/*
 * Supplies AdminViewModel objects to Dagger from an AdminRepository provider; get() reads the
 * provider on every call and builds a new view model with the repository it returns.
 */
package br.com.torvetix.ui.screens.admin;

import br.com.torvetix.data.repository.AdminRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AdminViewModel_Factory implements Factory<AdminViewModel> {
  private final Provider<AdminRepository> repoProvider;

  public AdminViewModel_Factory(Provider<AdminRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AdminViewModel get() {
    return newInstance(repoProvider.get());
  }

  /**
   * Adapts a javax.inject.Provider; the other create stores a Dagger Provider unchanged, and both
   * lead to the same get().
   */
  public static AdminViewModel_Factory create(javax.inject.Provider<AdminRepository> repoProvider) {
    return new AdminViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static AdminViewModel_Factory create(Provider<AdminRepository> repoProvider) {
    return new AdminViewModel_Factory(repoProvider);
  }

  public static AdminViewModel newInstance(AdminRepository repo) {
    return new AdminViewModel(repo);
  }
}
