/*
 * Names RadioFabViewModel by string as the lazy map key of its key-module entry.
 */
package br.com.torvetix.ui.screens.radio;

public final class RadioFabViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RadioFabViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.radio.RadioFabViewModel";
}
