/*
 * Holds the MaisVotadosViewModel class name string naming the binds module's lazy map key.
 */
package br.com.torvetix.ui.screens.city;

public final class MaisVotadosViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MaisVotadosViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.city.MaisVotadosViewModel";
}
