package br.com.torvetix.ui;

// Holds the class name used as the lazy map key.
public final class FavoritosViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This must equal the fully qualified class name, or lookup by key fails.
   */
  public static String lazyClassKeyName = "br.com.torvetix.ui.FavoritosViewModel";

  static FavoritosViewModel keepFieldType = null;
}
