/*
 * Pairs the view model's qualified name, used as its lazy map key, with a field that keeps the
 * type referenced.
 */
package br.com.torvetix.ui.screens.landing;

public final class LandingCarrosselViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LandingCarrosselViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.landing.LandingCarrosselViewModel";
}
