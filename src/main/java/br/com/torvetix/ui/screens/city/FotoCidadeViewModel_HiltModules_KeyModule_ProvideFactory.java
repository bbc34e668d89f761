/*
 * Exposes FotoCidadeViewModel's key-module value through one shared Factory; get() boxes the
 * boolean from FotoCidadeViewModel_HiltModules.KeyModule.provide(), which is always true.
 */
package br.com.torvetix.ui.screens.city;

import dagger.internal.Factory;

public final class FotoCidadeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FotoCidadeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FotoCidadeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized when create() first touches it, so every caller shares one instance.
   */
  private static final class InstanceHolder {
    static final FotoCidadeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FotoCidadeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
