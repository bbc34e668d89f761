/*
 * Registers CarrosselGenericoViewModel with the view model multibindings, keying both of its map
 * entries by its class through a lazy class key.
 */
package br.com.torvetix.ui.screens.shared;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CarrosselGenericoViewModel_HiltModules {
  private CarrosselGenericoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CarrosselGenericoViewModel.class)
    public abstract ViewModel binds(CarrosselGenericoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CarrosselGenericoViewModel.class)
    public static boolean provide() {
      // The key module adds a constant true under the same class key, so a Boolean map can record
      // that the type is present without constructing it.
      return true;
    }
  }
}
