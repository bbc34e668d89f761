package br.com.torvetix.ui.screens.admin;

// Holds the class name used as the lazy map key.
public final class AdminCarrosseisViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Renaming or moving the class requires updating this string to match.
   */
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.admin.AdminCarrosseisViewModel";

  static AdminCarrosseisViewModel keepFieldType = null;
}
