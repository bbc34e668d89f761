/*
 * Hands KeyModule's boolean to Dagger as Factory<Boolean>; get() boxes the result of provide(),
 * which forwards to KeyModule.provide() and is always true.
 */
package br.com.torvetix.ui.screens.admin;

import dagger.internal.Factory;

public final class AdminCarrosseisViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdminCarrosseisViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminCarrosseisViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the shared instance is created once, when create() first loads this class.
   */
  private static final class InstanceHolder {
    private static final AdminCarrosseisViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminCarrosseisViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
