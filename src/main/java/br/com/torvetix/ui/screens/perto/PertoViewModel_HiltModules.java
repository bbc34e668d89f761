/*
 * Registers PertoViewModel with Hilt through two Dagger map bindings keyed by its class.
 * BindsModule exposes the instance as a ViewModel, and KeyModule records the key with the value
 * true.
 */
package br.com.torvetix.ui.screens.perto;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PertoViewModel_HiltModules {
  private PertoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PertoViewModel.class)
    public abstract ViewModel binds(PertoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PertoViewModel.class)
    public static boolean provide() {
      // Only the presence of the entry matters; the value selects nothing.
      return true;
    }
  }
}
