/*
 * Registers NotifSettingsViewModel with Hilt through two Dagger map bindings keyed by its class.
 * BindsModule adds the instance as a ViewModel, and KeyModule adds the key with the value true.
 */
package br.com.torvetix.ui.screens.notif;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotifSettingsViewModel_HiltModules {
  private NotifSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotifSettingsViewModel.class)
    public abstract ViewModel binds(NotifSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotifSettingsViewModel.class)
    public static boolean provide() {
      // Only the presence of the entry matters; the value itself selects nothing.
      return true;
    }
  }
}
