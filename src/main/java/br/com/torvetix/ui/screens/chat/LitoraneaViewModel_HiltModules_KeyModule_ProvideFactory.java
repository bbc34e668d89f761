/*
 * Supplies the Boolean value for LitoraneaViewModel's key-module map entry, delegating to
 * LitoraneaViewModel_HiltModules.KeyModule.provide() through a shared Factory singleton.
 */
package br.com.torvetix.ui.screens.chat;

import dagger.internal.Factory;

public final class LitoraneaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LitoraneaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LitoraneaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Built when create() first loads it; class initialization runs only once, so there is a single
   * instance.
   */
  private static final class InstanceHolder {
    static final LitoraneaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LitoraneaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
