/*
 * Holds the fully qualified LitoraneaViewModel class name used as its lazy class map key.
 */
package br.com.torvetix.ui.screens.chat;

public final class LitoraneaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LitoraneaViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.chat.LitoraneaViewModel";
}
