/*
 * Registers CityViewModel in two class-keyed multibinding maps: KeyModule adds a Boolean entry and
 * BindsModule adds the view model itself under the same CityViewModel key.
 */
package br.com.torvetix.ui.screens.city;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CityViewModel_HiltModules {
  private CityViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CityViewModel.class)
    public static boolean provide() {
      // Always true, so the map entry conveys nothing beyond its CityViewModel key.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CityViewModel.class)
    public abstract ViewModel binds(CityViewModel vm);
  }
}
