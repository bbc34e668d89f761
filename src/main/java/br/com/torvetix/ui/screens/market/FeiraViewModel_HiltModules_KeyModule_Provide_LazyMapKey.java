/*
 * Pairs the view model's qualified name, used as its lazy map key, with a field that keeps the
 * type referenced.
 */
package br.com.torvetix.ui.screens.market;

public final class FeiraViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FeiraViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.market.FeiraViewModel";
}
