/*
 * Holds AuroraViewModel's full class name, the string used as its lazy key.
 */
package br.com.torvetix.ui.screens.chat;

public final class AuroraViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AuroraViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.chat.AuroraViewModel";
}
