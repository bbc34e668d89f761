/*
 * Pairs the view model's qualified name, used as its lazy map key, with a field that keeps the
 * type referenced.
 */
package br.com.torvetix.ui.screens.merchant;

public final class MerchantViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MerchantViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.merchant.MerchantViewModel";
}
