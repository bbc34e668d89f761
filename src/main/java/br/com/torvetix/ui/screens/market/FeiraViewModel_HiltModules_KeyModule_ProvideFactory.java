/*
 * Wraps KeyModule.provide as a Dagger factory for the boolean entry. create hands out one shared
 * instance, built by the nested holder on first access. get boxes the true returned by provide.
 */
package br.com.torvetix.ui.screens.market;

import dagger.internal.Factory;

public final class FeiraViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeiraViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module so the constant has one source.
   */
  public static boolean provide() {
    return FeiraViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FeiraViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeiraViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
