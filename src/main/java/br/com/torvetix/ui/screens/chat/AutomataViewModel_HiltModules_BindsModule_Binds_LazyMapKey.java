/*
 * Keeps AutomataViewModel's full class name as the string form of its lazy map key.
 */
package br.com.torvetix.ui.screens.chat;

public final class AutomataViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AutomataViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.chat.AutomataViewModel";
}
