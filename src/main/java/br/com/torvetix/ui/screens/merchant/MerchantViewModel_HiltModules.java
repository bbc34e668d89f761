/*
 * Adds MerchantViewModel to two Dagger maps keyed lazily by its class. KeyModule stores the
 * constant true under the key. BindsModule stores the view model typed as ViewModel. Private
 * constructors stop either holder from being instantiated.
 */
package br.com.torvetix.ui.screens.merchant;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MerchantViewModel_HiltModules {
  private MerchantViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MerchantViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MerchantViewModel.class)
    public abstract ViewModel binds(MerchantViewModel vm);
  }
}
