/*
 * Adds AdminUsuariosViewModel to two class-keyed Dagger maps: BindsModule binds the key to the
 * view model typed as ViewModel, and KeyModule binds the same key to true.
 */
package br.com.torvetix.ui.screens.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdminUsuariosViewModel_HiltModules {
  private AdminUsuariosViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: the view model comes from its own binding and is widened to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AdminUsuariosViewModel.class)
    public abstract ViewModel binds(AdminUsuariosViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdminUsuariosViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
