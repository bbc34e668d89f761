/*
 * Supplies the true value that KeyModule puts in the map, using one shared factory that is built
 * when create() first touches InstanceHolder.
 */
package br.com.torvetix.ui.screens.adventure;

import dagger.internal.Factory;

public final class CacaTesouroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true into a Boolean.
    return provide();
  }

  public static CacaTesouroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CacaTesouroViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CacaTesouroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CacaTesouroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
