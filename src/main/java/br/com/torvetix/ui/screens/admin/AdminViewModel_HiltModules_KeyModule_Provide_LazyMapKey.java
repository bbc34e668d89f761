package br.com.torvetix.ui.screens.admin;

// Holds the class name used as the lazy map key.
public final class AdminViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.admin.AdminViewModel";

  /**
   * Always null; the field only names the AdminViewModel type.
   */
  static AdminViewModel keepFieldType = null;
}
