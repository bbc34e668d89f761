/*
 * Holds two Dagger modules keyed by CacaTesouroViewModel: one maps that key to true, the other
 * maps it to the view model itself as a ViewModel.
 */
package br.com.torvetix.ui.screens.adventure;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CacaTesouroViewModel_HiltModules {
  private CacaTesouroViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CacaTesouroViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CacaTesouroViewModel.class)
    public abstract ViewModel binds(CacaTesouroViewModel vm);
  }
}
