/*
 * Supplies the Boolean map entry of the key module: get and provide both delegate to
 * KeyModule.provide, which returns true.
 */
package br.com.torvetix.ui.screens.shared;

import dagger.internal.Factory;

public final class CarrosselGenericoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CarrosselGenericoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created when InstanceHolder is first loaded; the factory keeps
    // no state, so one instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CarrosselGenericoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CarrosselGenericoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarrosselGenericoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
