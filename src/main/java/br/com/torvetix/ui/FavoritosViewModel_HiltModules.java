/*
 * Registers FavoritosViewModel in two class-keyed Dagger maps: BindsModule adds it as a ViewModel
 * entry and KeyModule adds a constant true under the same key.
 */
package br.com.torvetix.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FavoritosViewModel_HiltModules {
  private FavoritosViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FavoritosViewModel.class)
    public abstract ViewModel binds(FavoritosViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so the entry differs from others only by its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FavoritosViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
