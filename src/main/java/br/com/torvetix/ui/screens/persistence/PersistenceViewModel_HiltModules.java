/*
 * Registers PersistenceViewModel with Hilt through two Dagger map bindings keyed by its class.
 * BindsModule exposes the instance as a ViewModel, and KeyModule records the key with the value
 * true.
 */
package br.com.torvetix.ui.screens.persistence;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PersistenceViewModel_HiltModules {
  private PersistenceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PersistenceViewModel.class)
    public abstract ViewModel binds(PersistenceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PersistenceViewModel.class)
    public static boolean provide() {
      // The value carries nothing; the presence of the entry is what counts.
      return true;
    }
  }
}
