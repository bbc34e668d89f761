/*
 * Exposes KeyModule.provide to Dagger as a factory for the boolean map entry. create returns one
 * shared instance, which the nested holder builds on first access. get boxes the constant true
 * returned by provide.
 */
package br.com.torvetix.ui.screens.landing;

import dagger.internal.Factory;

public final class LandingCarrosselViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LandingCarrosselViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module, so the value stays defined in one place.
   */
  public static boolean provide() {
    return LandingCarrosselViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LandingCarrosselViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LandingCarrosselViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
