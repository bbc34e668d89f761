package br.com.torvetix.ui.screens.admin;

// Holds the class name used as the lazy map key.
public final class AdminUsuariosViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The string must track the class's package and name if either changes.
   */
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.admin.AdminUsuariosViewModel";

  static AdminUsuariosViewModel keepFieldType = null;
}
