/*
 * Holds two Dagger modules keyed by AutomataViewModel: one maps that key to true, the other maps
 * it to the view model as a ViewModel.
 */
package br.com.torvetix.ui.screens.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AutomataViewModel_HiltModules {
  private AutomataViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AutomataViewModel.class)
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
    @LazyClassKey(AutomataViewModel.class)
    public abstract ViewModel binds(AutomataViewModel vm);
  }
}
