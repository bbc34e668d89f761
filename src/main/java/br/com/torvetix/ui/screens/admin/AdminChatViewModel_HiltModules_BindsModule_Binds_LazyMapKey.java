package br.com.torvetix.ui.screens.admin;

// Holds the class name used as the lazy map key.
public final class AdminChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * It must match the class's fully qualified name exactly, or the map entry cannot be found.
   */
  public static String lazyClassKeyName = "br.com.torvetix.ui.screens.admin.AdminChatViewModel";

  static AdminChatViewModel keepFieldType = null;
}
