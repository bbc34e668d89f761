/*
 * Registers MaisVotadosViewModel in two maps keyed lazily by its class: KeyModule contributes the
 * Boolean true, and BindsModule contributes the view model as a ViewModel.
 */
package br.com.torvetix.ui.screens.city;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MaisVotadosViewModel_HiltModules {
  private MaisVotadosViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MaisVotadosViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    /**
     * This abstract module has a private constructor, so it is never instantiated and only its
     * binding declaration is used.
     */
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MaisVotadosViewModel.class)
    public abstract ViewModel binds(MaisVotadosViewModel vm);
  }
}
