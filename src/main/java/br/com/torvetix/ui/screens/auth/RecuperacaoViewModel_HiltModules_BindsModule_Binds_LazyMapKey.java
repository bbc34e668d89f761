/*
 * Keeps RecuperacaoViewModel's full class name as the string form of its lazy map key.
 */
package br.com.torvetix.ui.screens.auth;

public final class RecuperacaoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RecuperacaoViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.auth.RecuperacaoViewModel";
}
