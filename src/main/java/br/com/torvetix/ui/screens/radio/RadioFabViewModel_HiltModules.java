/*
 * Registers RadioFabViewModel with the view model multibindings, keying both of its map entries by
 * its class through a lazy class key.
 */
package br.com.torvetix.ui.screens.radio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RadioFabViewModel_HiltModules {
  private RadioFabViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RadioFabViewModel.class)
    public abstract ViewModel binds(RadioFabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RadioFabViewModel.class)
    public static boolean provide() {
      // The key module adds a constant true under the same class key, so a Boolean map can mark
      // the type as present without constructing it.
      return true;
    }
  }
}
