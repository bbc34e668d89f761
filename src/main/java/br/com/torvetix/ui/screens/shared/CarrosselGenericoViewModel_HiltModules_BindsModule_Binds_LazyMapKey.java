/*
 * Names CarrosselGenericoViewModel by string for the lazy map key of its binding.
 */
package br.com.torvetix.ui.screens.shared;

public final class CarrosselGenericoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CarrosselGenericoViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.shared.CarrosselGenericoViewModel";
}
