/*
 * Supplies the KeyModule map value to Dagger. create() returns one shared instance kept in a
 * nested holder class, which the JVM initializes on first use, and get() boxes the true from
 * KeyModule.provide().
 */
package br.com.torvetix.ui.screens.persistence;

import dagger.internal.Factory;

public final class PersistenceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PersistenceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersistenceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PersistenceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersistenceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
