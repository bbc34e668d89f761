/*
 * Keeps LitoraneaViewModel's full class name as the string form of its lazy map key.
 */
package br.com.torvetix.ui.screens.chat;

public final class LitoraneaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LitoraneaViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.chat.LitoraneaViewModel";
}
