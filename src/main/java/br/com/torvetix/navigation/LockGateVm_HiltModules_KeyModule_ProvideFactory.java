/*
 * Exposes KeyModule.provide as a Dagger Factory for the Boolean map value. The factory holds no
 * state, so create() always returns the same shared instance.
 */
package br.com.torvetix.navigation;

import dagger.internal.Factory;

public final class LockGateVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LockGateVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LockGateVm_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds INSTANCE the first time create() touches it, relying on JVM class
   * initialisation for one-time, thread-safe setup.
   */
  private static final class InstanceHolder {
    static final LockGateVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new LockGateVm_HiltModules_KeyModule_ProvideFactory();
  }
}
