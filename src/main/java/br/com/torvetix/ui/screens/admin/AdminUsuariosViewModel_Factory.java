/*
 * Creates AdminUsuariosViewModel objects for Dagger: each get() obtains an AdminUsuariosRepository
 * from the stored provider and passes it to newInstance, which calls the constructor, so this
 * factory never reuses a view model.
 */
package br.com.torvetix.ui.screens.admin;

import br.com.torvetix.data.repository.AdminUsuariosRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AdminUsuariosViewModel_Factory implements Factory<AdminUsuariosViewModel> {
  private final Provider<AdminUsuariosRepository> repoProvider;

  public AdminUsuariosViewModel_Factory(Provider<AdminUsuariosRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AdminUsuariosViewModel get() {
    return newInstance(repoProvider.get());
  }

  /**
   * Lets a javax.inject.Provider be used by adapting it to Dagger's Provider; the overload below
   * takes a Dagger Provider directly.
   */
  public static AdminUsuariosViewModel_Factory create(
      javax.inject.Provider<AdminUsuariosRepository> repoProvider) {
    return new AdminUsuariosViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static AdminUsuariosViewModel_Factory create(
      Provider<AdminUsuariosRepository> repoProvider) {
    return new AdminUsuariosViewModel_Factory(repoProvider);
  }

  public static AdminUsuariosViewModel newInstance(AdminUsuariosRepository repo) {
    return new AdminUsuariosViewModel(repo);
  }
}
