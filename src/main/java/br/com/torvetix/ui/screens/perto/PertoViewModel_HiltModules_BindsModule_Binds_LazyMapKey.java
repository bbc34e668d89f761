/*
 * Holds the string key for the BindsModule map entry; it must equal PertoViewModel's fully
 * qualified name.
 */
package br.com.torvetix.ui.screens.perto;

public final class PertoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.perto.PertoViewModel";

  static PertoViewModel keepFieldType;
}
