/*
 * Wraps AdminChatViewModel_HiltModules.KeyModule.provide() as a Dagger Factory, so get() always
 * yields true.
 */
package br.com.torvetix.ui.screens.admin;

import dagger.internal.Factory;

public final class AdminChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the one shared instance from the holder instead of allocating; the factory keeps no
   * fields, so one instance serves every caller.
   */
  public static AdminChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminChatViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AdminChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
