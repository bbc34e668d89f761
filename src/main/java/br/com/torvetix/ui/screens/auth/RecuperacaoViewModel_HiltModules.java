/*
 * Holds two Dagger modules keyed by RecuperacaoViewModel: one maps that key to true, the other
 * maps it to the view model as a ViewModel.
 */
package br.com.torvetix.ui.screens.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecuperacaoViewModel_HiltModules {
  private RecuperacaoViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecuperacaoViewModel.class)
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
    @LazyClassKey(RecuperacaoViewModel.class)
    public abstract ViewModel binds(RecuperacaoViewModel vm);
  }
}
