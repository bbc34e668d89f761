/*
 * Names RadioFabViewModel by string for the lazy map key of its binding.
 */
package br.com.torvetix.ui.screens.radio;

public final class RadioFabViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RadioFabViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.radio.RadioFabViewModel";
}
