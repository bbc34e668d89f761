/*
 * Registers FotoCidadeViewModel in two class-keyed multibinding maps: KeyModule contributes a
 * Boolean, and BindsModule contributes the view model instance under the same key.
 */
package br.com.torvetix.ui.screens.city;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FotoCidadeViewModel_HiltModules {
  private FotoCidadeViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FotoCidadeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract binding has no body; the injected FotoCidadeViewModel itself becomes the map
     * value, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FotoCidadeViewModel.class)
    public abstract ViewModel binds(FotoCidadeViewModel vm);
  }
}
