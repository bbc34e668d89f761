package br.com.torvetix.ui.screens.admin;

// Holds the class name used as the lazy map key.
public final class AdminUsuariosViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.admin.AdminUsuariosViewModel";

  /**
   * Never assigned; the field exists only to reference the view model type.
   */
  static AdminUsuariosViewModel keepFieldType = null;
}
