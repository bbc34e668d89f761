/*
 * Records the map key for WalletViewModel's KeyModule entry.
 */
package br.com.torvetix.ui.screens.wallet;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Holds WalletViewModel's fully qualified name as a string.
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.wallet.WalletViewModel";

  // Never read; it only ties this class to the WalletViewModel type.
  @SuppressWarnings("unused")
  static WalletViewModel keepFieldType;
}
