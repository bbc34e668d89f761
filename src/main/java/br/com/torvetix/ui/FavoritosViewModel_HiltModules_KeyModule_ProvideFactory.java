/*
 * Exposes KeyModule's constant true as a Dagger Factory; get() and provide() both delegate to
 * KeyModule.provide().
 */
package br.com.torvetix.ui;

import dagger.internal.Factory;

public final class FavoritosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FavoritosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FavoritosViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds the single instance when create() first touches this class, with
   * thread-safe class initialization.
   */
  private static final class InstanceHolder {
    private static final FavoritosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FavoritosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
