/*
 * Supplies the KeyModule map value to Dagger. create() returns one shared instance kept in a
 * nested holder class, which the JVM initializes on first use, and get() boxes the true from
 * KeyModule.provide().
 */
package br.com.torvetix.ui.screens.notif;

import dagger.internal.Factory;

public final class NotifSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotifSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotifSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final NotifSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotifSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
