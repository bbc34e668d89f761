/*
 * Puts AdminCarrosseisViewModel into two Dagger maps keyed lazily by its class: BindsModule maps
 * the key to the view model as a ViewModel, and KeyModule maps it to true.
 */
package br.com.torvetix.ui.screens.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdminCarrosseisViewModel_HiltModules {
  /**
   * Private constructor; the class only holds the nested modules.
   */
  private AdminCarrosseisViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdminCarrosseisViewModel.class)
    public abstract ViewModel binds(AdminCarrosseisViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdminCarrosseisViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
