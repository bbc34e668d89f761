/*
 * Names RadioViewModel by string for the lazy map key of its binding.
 */
package br.com.torvetix.ui.screens.radio;

public final class RadioViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RadioViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.radio.RadioViewModel";
}
