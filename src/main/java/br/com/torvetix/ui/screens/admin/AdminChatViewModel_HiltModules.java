/*
 * Registers AdminChatViewModel under its class key in two Dagger maps: as a ViewModel through the
 * abstract binding, and as the constant true through KeyModule.
 */
package br.com.torvetix.ui.screens.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdminChatViewModel_HiltModules {
  private AdminChatViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdminChatViewModel.class)
    public abstract ViewModel binds(AdminChatViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so the entry differs from others only by its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AdminChatViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
