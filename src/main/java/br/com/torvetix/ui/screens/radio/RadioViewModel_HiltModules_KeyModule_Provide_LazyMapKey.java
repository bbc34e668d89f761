/*
 * Names RadioViewModel by string as the lazy map key of its key-module entry.
 */
package br.com.torvetix.ui.screens.radio;

public final class RadioViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RadioViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.radio.RadioViewModel";
}
