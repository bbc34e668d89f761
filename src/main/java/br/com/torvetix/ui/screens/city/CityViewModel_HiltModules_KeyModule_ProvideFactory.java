/*
 * Supplies CityViewModel's key-module Boolean through a single shared Factory; get() and provide()
 * both return CityViewModel_HiltModules.KeyModule.provide(), which is true.
 */
package br.com.torvetix.ui.screens.city;

import dagger.internal.Factory;

public final class CityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on the first create() call, giving one instance for all callers.
   */
  private static final class InstanceHolder {
    static final CityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
