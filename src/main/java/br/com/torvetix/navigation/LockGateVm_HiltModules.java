/*
 * Registers LockGateVm in two Dagger map multibindings keyed by @LazyClassKey(LockGateVm.class).
 * BindsModule maps that key to the injected view model as a ViewModel, and KeyModule maps the same
 * key to the constant true.
 */
package br.com.torvetix.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LockGateVm_HiltModules {
  /**
   * The outer class only groups the two modules and cannot be instantiated.
   */
  private LockGateVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LockGateVm.class)
    public abstract ViewModel binds(LockGateVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LockGateVm.class)
    public static boolean provide() {
      // The value never varies; what matters is that the key is present in this map.
      return true;
    }
  }
}
