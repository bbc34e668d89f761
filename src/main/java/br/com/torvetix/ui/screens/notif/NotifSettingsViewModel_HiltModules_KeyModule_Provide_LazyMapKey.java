/*
 * Holds the string key for the KeyModule map entry; it matches NotifSettingsViewModel's fully
 * qualified name.
 */
package br.com.torvetix.ui.screens.notif;

public final class NotifSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.notif.NotifSettingsViewModel";

  static NotifSettingsViewModel keepFieldType;
}
