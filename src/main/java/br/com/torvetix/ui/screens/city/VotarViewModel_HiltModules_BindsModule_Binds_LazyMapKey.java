/*
 * Holds the VotarViewModel class name string naming the binds module's map key.
 */
package br.com.torvetix.ui.screens.city;

public final class VotarViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VotarViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.city.VotarViewModel";
}
