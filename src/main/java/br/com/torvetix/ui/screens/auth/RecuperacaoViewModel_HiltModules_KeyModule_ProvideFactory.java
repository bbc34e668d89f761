/*
 * Supplies the true value that KeyModule contributes, through one shared factory instance that is
 * built when create() first touches InstanceHolder.
 */
package br.com.torvetix.ui.screens.auth;

import dagger.internal.Factory;

public final class RecuperacaoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true into a Boolean.
    return provide();
  }

  public static RecuperacaoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecuperacaoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RecuperacaoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecuperacaoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
