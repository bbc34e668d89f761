/*
 * Names CarrosselGenericoViewModel by string as the lazy map key of its key-module entry.
 */
package br.com.torvetix.ui.screens.shared;

public final class CarrosselGenericoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CarrosselGenericoViewModel keepFieldType;

  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.shared.CarrosselGenericoViewModel";
}
