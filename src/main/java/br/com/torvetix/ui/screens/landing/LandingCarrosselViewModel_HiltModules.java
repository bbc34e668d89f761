/*
 * Adds LandingCarrosselViewModel to two Dagger maps keyed lazily by its class. KeyModule puts the
 * constant true under that key. BindsModule puts the view model itself under that key as a
 * ViewModel. Neither holder can be instantiated.
 */
package br.com.torvetix.ui.screens.landing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LandingCarrosselViewModel_HiltModules {
  private LandingCarrosselViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LandingCarrosselViewModel.class)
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
    @LazyClassKey(LandingCarrosselViewModel.class)
    public abstract ViewModel binds(LandingCarrosselViewModel vm);
  }
}
