package br.com.torvetix.ui;

// Holds the class name used as the lazy map key.
public final class FavoritosViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "br.com.torvetix.ui.FavoritosViewModel";

  /**
   * Always null; the field exists only to reference the view model type.
   */
  static FavoritosViewModel keepFieldType = null;
}
