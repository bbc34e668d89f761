/*
 * Adds FeiraViewModel to two Dagger maps keyed lazily by its class. KeyModule stores the constant
 * true under the key. BindsModule stores the view model typed as ViewModel. Neither holder can be
 * instantiated.
 */
package br.com.torvetix.ui.screens.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeiraViewModel_HiltModules {
  private FeiraViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeiraViewModel.class)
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
    @LazyClassKey(FeiraViewModel.class)
    public abstract ViewModel binds(FeiraViewModel vm);
  }
}
