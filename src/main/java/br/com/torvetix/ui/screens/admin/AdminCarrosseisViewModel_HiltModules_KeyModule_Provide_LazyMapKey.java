package br.com.torvetix.ui.screens.admin;

// Holds the class name used as the lazy map key.
public final class AdminCarrosseisViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.admin.AdminCarrosseisViewModel";

  /**
   * Stays null; it only names the type in a field.
   */
  static AdminCarrosseisViewModel keepFieldType = null;
}
