/*
 * Provides KeyModule's boolean for AdminUsuariosViewModel to Dagger; get() returns provide(),
 * which forwards to KeyModule.provide() and so always gives true.
 */
package br.com.torvetix.ui.screens.admin;

import dagger.internal.Factory;

public final class AdminUsuariosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdminUsuariosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminUsuariosViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single instance is created on first access, guarded by JVM class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final AdminUsuariosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminUsuariosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
