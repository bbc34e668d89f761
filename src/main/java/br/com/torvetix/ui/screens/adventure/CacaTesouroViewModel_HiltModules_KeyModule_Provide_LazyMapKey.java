/*
 * Stores the full class name of CacaTesouroViewModel as the string used for its lazy map key.
 */
package br.com.torvetix.ui.screens.adventure;

public final class CacaTesouroViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CacaTesouroViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.adventure.CacaTesouroViewModel";
}
