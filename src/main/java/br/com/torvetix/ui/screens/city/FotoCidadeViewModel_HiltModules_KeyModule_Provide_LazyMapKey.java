/*
 * Holds the FotoCidadeViewModel class name string naming the key module's lazy map key.
 */
package br.com.torvetix.ui.screens.city;

public final class FotoCidadeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FotoCidadeViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.city.FotoCidadeViewModel";
}
