package br.com.torvetix.ui.screens.admin;

// Holds the class name used as the lazy map key.
public final class AdminViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This must equal AdminViewModel's fully qualified name, or lookup fails.
   */
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.admin.AdminViewModel";

  static AdminViewModel keepFieldType = null;
}
