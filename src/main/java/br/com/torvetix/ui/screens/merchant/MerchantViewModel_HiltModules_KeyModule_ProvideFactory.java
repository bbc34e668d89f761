/*
 * Wraps KeyModule.provide as a Dagger factory for the boolean map entry. create returns one shared
 * instance, which the nested holder builds on first access. get boxes the true value from provide.
 */
package br.com.torvetix.ui.screens.merchant;

import dagger.internal.Factory;

public final class MerchantViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MerchantViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module so the constant is defined once.
   */
  public static boolean provide() {
    return MerchantViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MerchantViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MerchantViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
